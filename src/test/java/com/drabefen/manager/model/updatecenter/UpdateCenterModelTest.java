/*
 * Checks that the UpdateCenterModel singleton's update request keeps the partner id of an earlier
 * call when a later call passes null. It also checks the app key, version, language and product
 * id, read back from the request's Gson JSON form.
 */
package com.drabefen.manager.model.updatecenter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.drabefen.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UpdateCenterModelTest {

    @Test
    public void requestKeepsThePartnerAndCarriesAppLocaleAndProduct() throws Exception {
        AppStart.await();
        // With the default locale set to China, the expected lang is "zh-CN", the language and
        // country joined by a hyphen.
        Locale.setDefault(Locale.CHINA);

        UpdateCenterModel model = UpdateCenterModel.getInstance();
        model.getUpdateRequestDto(7);
        JsonObject json = new Gson().toJsonTree(model.getUpdateRequestDto(null)).getAsJsonObject();

        assertEquals(7, json.get("bpartnerId").getAsInt());
        assertEquals("meeting-client", json.get("appkey").getAsString());
        assertEquals("1.0.0", json.get("curversion").getAsString());
        assertEquals("zh-CN", json.get("lang").getAsString());
        assertEquals("1", json.get("productid").getAsString());
    }
}
