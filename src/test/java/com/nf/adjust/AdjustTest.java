package com.nf.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nf.AppTestBase;
import com.nf.notification.NotificationCenter;
import com.nf.service.CustomJniService;
import com.nf.util.EventBundle;
import com.nf.util.StringUtil;

import org.junit.Test;

import java.util.List;

public class AdjustTest extends AppTestBase {

    private static List<String> tracked() {
        List<String> lines = logged("Adjust");
        lines.removeIf(line -> !line.startsWith("trackEvent "));
        return lines;
    }

    @Test
    public void gameEventsAreTrackedByTheirMappedTokensAndTheAdIdIsKept() throws Exception {
        startAppAndSdk();

        CustomJniService.customMethod("Adjust_Event", "mapKey", "level_end");
        assertEquals("trackEvent lvlend", tracked().get(0));

        String adId = CustomJniService.customMethodByString("Adjust_Get_Event", "GetAdId", "");
        assertFalse(StringUtil.isEmpty(adId));
        assertEquals(adId, CustomJniService.customMethodByString("Adjust_Get_Event", "GetAdId", ""));
        // TradPlus was given the same id as its user id.
        assertTrue(logged("TradPlus").contains("initCustomMap {user_id=" + adId + "}"));
    }

    @Test
    public void eachEventTypeTracksItsOwnWay() throws Exception {
        startAppAndSdk();

        // The plain type tracks the name itself and then its mapped token.
        CustomJniService.customMethod("Adjust_Event", "", "level_end");
        assertEquals(List.of("trackEvent level_end", "trackEvent lvlend"), tracked());

        // A name missing from the event file tracks nothing.
        CustomJniService.customMethod("Adjust_Event", "mapKey", "unknown");
        assertEquals(2, tracked().size());

        EventBundle revenue = EventBundle.of("token", "purchase");
        revenue.put("revenue_double", "1.99");
        revenue.put("iso", "USD");
        NotificationCenter.sendEvent("Adjust_Event", "Revenue", revenue);
        assertEquals("trackEvent purchs revenue=1.99 USD", tracked().get(2));

        revenue.put("sdk", "tradplus");
        revenue.put("ad_network", "stand-in");
        revenue.put("ad_type", "rv");
        revenue.getBundle().putString("token", "ad_revenue");
        NotificationCenter.sendEvent("Adjust_Event", "Revenue", revenue);
        assertEquals("trackEvent adrevn revenue=1.99 USD {ad_network=stand-in, ad_type=rv, sdk=tradplus}", tracked().get(3));

        // No revenue, no event.
        EventBundle free = EventBundle.of("token", "purchase");
        free.put("iso", "USD");
        NotificationCenter.sendEvent("Adjust_Event", "Revenue", free);
        assertEquals(4, tracked().size());

        EventBundle pay = EventBundle.of("token", "purchase");
        pay.put("orderId", "GPA.1");
        NotificationCenter.sendEvent("Adjust_Event", "Pay", pay);
        assertEquals("trackEvent purchs {trans_id=GPA.1}", tracked().get(4));
    }
}
