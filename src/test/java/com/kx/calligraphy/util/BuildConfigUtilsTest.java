/*
 * Asserts that isTime and isHuaWei both return false under the test setup.
 */
package com.kx.calligraphy.util;

import static org.junit.Assert.assertFalse;

import com.kx.calligraphy.AppCase;

import org.junit.Test;

public class BuildConfigUtilsTest extends AppCase {

    @Test
    public void pastTimeAndNoHuaweiChannel() {
        assertFalse(BuildConfigUtils.isTime());
        assertFalse(BuildConfigUtils.isHuaWei());
    }
}
