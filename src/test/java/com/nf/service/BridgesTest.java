/*
 * Exercises the bridges between the game and Java. Payment calls and results reach the game as
 * strings, or as JSON built from the pay objects. Custom-method calls from either JniService class
 * become NFEvents, which NotificationCenter delivers to a handler registered by id and method
 * name. A request returns the handler's answer, and if several handlers register for one id, only
 * the first receives events.
 */
package com.nf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nf.AppTestBase;
import com.nf.event.NFEvent;
import com.nf.notification.NotificationCenter;
import com.nf.pay.NFPayData;
import com.nf.pay.NFPayList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The payment bridge and the event-bus bridges. */
public class BridgesTest extends AppTestBase {

    /**
     * Records each event as type:first string and answers with its name, so tests can tell which
     * handler got a request. Its onEvent is private, so the bus can reach it only reflectively, by
     * the name given at registration.
     */
    public static class Module {
        final String name;
        final List<String> received = new ArrayList<>();

        Module(String name) {
            this.name = name;
        }

        private Object onEvent(NFEvent event) {
            received.add(event.mType + ":" + event.getString(0));
            return name + " answers " + event.getString(0);
        }
    }

    /**
     * Keeps argument index 2 read as a long, which the LocalNotification call fills from
     * time_long.
     */
    public static class Notifications {
        long delay;

        private void onEvent(NFEvent event) {
            delay = event.getLong(2);
        }
    }

    @Test
    public void paymentResultsReachTheGameAsJson() throws Exception {
        startApp();
        // toPay(5, 1) reaches the game as the two numbers joined by #, as "5#1".
        JniService.toPay(5, 1);
        assertEquals(List.of("5#1"), gameReceived("PaymentReturnData"));

        NFPayData data = new NFPayData();
        data.mProductId = "gems_100";
        data.mPriceAmountMicros = 990000;
        data.mStatus = 1;
        // The JSON keys are the NFPayData field names, so renaming a field changes what the game
        // reads.
        UnitySendMessage.PaymentReturnData(data);
        JSONObject sent = JSON.parseObject(gameReceived("PaymentReturnData").get(1));
        assertEquals("gems_100", sent.getString("mProductId"));
        assertEquals(990000, sent.getLongValue("mPriceAmountMicros"));

        NFPayList list = new NFPayList();
        list.mType = 2;
        list.addData(data);
        // A list goes out as its mType plus an mValue array holding the added entries.
        UnitySendMessage.PaymentDataList(list);
        JSONObject sentList = JSON.parseObject(gameReceived("PaymentDataList").get(0));
        assertEquals(2, sentList.getIntValue("mType"));
        assertEquals("gems_100", sentList.getJSONArray("mValue").getJSONObject(0).getString("mProductId"));
    }

    @Test
    public void customMethodsGoOverTheEventBus() {
        Module first = new Module("first");
        NotificationCenter.registerHandler("Shop", first, "onEvent");

        // This form has no type argument, so the event's type is empty, which gives the leading
        // colon in ":{\"item\":1}".
        CustomJniService.customMethod("Shop", "{\"item\":1}");
        CustomJniService.customMethod("Shop", "Buy", "sword");
        // com.nf.jni.JniService forwards to the same bus as CustomJniService, so both reach the
        // same handler.
        com.nf.jni.JniService.customMethod("Shop", "Sell", "shield");
        assertEquals(List.of(":{\"item\":1}", "Buy:sword", "Sell:shield"), first.received);

        assertEquals("first answers sword", CustomJniService.customMethodByString("Shop", "Price", "sword"));
        // Here the first argument is game and the handler id is the second, Shop, with Stock as
        // the type. No string argument is passed, so getString(0) is empty.
        assertEquals("first answers ", com.nf.jni.JniService.customMethodByString("game", "Shop", "Stock"));

        Notifications notifications = new Notifications();
        NotificationCenter.registerHandler("LocalNotification", notifications, "onEvent");
        // The bridge unpacks this JSON into event arguments, and time_long lands at index 2 as the
        // long 3600.
        com.nf.jni.JniService.customMethod("LocalNotification", "{\"title\":\"Back\",\"content\":\"Lives full\",\"time_long\":3600}");
        assertEquals(3600, notifications.delay);
        // A field with the null marker does not throw out of the bridge.
        JniService.sentTeaEvent("level_end", "time|be_null|score|be_null");
    }

    @Test
    public void theBusKeepsTheFirstHandlerAndDropsUnknownIds() {
        Module first = new Module("first");
        Module second = new Module("second");
        NotificationCenter.registerHandler("Shop", first, "onEvent");
        // The second registration for Shop does not replace the first.
        NotificationCenter.registerHandler("Shop", second, "onEvent");

        // requestString returns the first handler's answer, and the second handler is never
        // called.
        assertEquals("first answers x", NotificationCenter.requestString("Shop", "Ask", "x"));
        assertTrue(second.received.isEmpty());
        // No handler: nothing is delivered and a request reads as empty.
        CustomJniService.customMethod("Nobody", "x");
        assertEquals("", CustomJniService.customMethodByString("Nobody", "x"));
        assertEquals(false, NotificationCenter.sendBoolean("Nobody", "x"));
    }
}
