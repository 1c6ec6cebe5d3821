package com.nf.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nf.AppTestBase;
import com.nf.analytics2.UmSessionHolder;
import com.nf.analytics2.UmTrackerHolder;
import com.nf.google.NFGPGames;
import com.nf.service.JniService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ModulesTest extends AppTestBase {

    @Test
    public void modulesLoadByNameAndGetActivityResults() {
        NFGPGames.instance = null;
        startApp();
        idle(6000);

        NFGPGames games = NFGPGames.getInstance();
        assertSame(games, AdapterRegistry.getAdapter("nf_google_play_games_lib"));
        assertSame(activity, games.activity);
        assertTrue(logged("nf_common_lib").contains("ClassNotFoundException error =  com.nf.google.GooglePlayCoreManager -> getInstance"));

        activity.onActivityResult(99007, Activity.RESULT_OK, null);
        assertEquals(99007, games.lastRequestCode);
    }

    @Test
    public void holdersForwardOnceAModuleSetsThem() {
        List<String> calls = new ArrayList<>();
        UmSessionHolder.instance = new UmSessionHolder() {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void login(int type) {
                calls.add("login " + type);
            }
        };
        UmTrackerHolder.instance = new UmTrackerHolder() {
            @Override
            public void setPlayerLevel(int level) {
                calls.add("level " + level);
            }

            @Override
            public String getDeviceId() {
                return "device-7";
            }
        };
        startApp();

        controller.pause();
        JniService.onLogin(2);
        idle(0);
        JniService.setPlayerLevel(12);
        assertEquals(List.of("pause", "login 2", "level 12"), calls);
        assertEquals("device-7", JniService.GetDeviceIdAS());
    }
}
