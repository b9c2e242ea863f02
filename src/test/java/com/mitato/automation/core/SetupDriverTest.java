/*
 * Checks that environments are read from the environment config and that a driver is built for
 * each one. environmentRead expects four one-entry parameter rows and the attributes of env "3";
 * setupOnEachHost opens, uses and quits a session on each of the four hosts; refusals breaks one
 * attribute of env3 at a time and expects setDriver to return null and print its reason to
 * standard error. Every test first calls getEnvironment, since setDriver reads the static
 * TestEnvironement.env it fills.
 */
package com.mitato.automation.core;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.openqa.selenium.android.AndroidDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

public class SetupDriverTest {

	@Test
	public void environmentRead() throws Exception {
		// Each row is an Object[] holding one environment id, so four environments print as four
		// one-element arrays.
		assertEquals("[[1], [2], [3], [4]]", Arrays.deepToString(new TestEnvironement().getEnvironment().toArray()));
		HashMap<String, String> atts = new TestEnvironement().setEnvironment("3");
		assertEquals("REAL-DEVICE", atts.get("host"));
		assertEquals("PHONE", atts.get("deviceType"));
		assertEquals("portrait", atts.get("deviceOrientation"));
		assertEquals("http://localhost:4444/wd/hub", atts.get("cloudTestURL"));
	}

	@Test
	public void setupOnEachHost() throws Exception {
		new TestEnvironement().getEnvironment();
		String[] hosts = { "LOCAL", "HUB", "REAL-DEVICE", "SAUCELABS" };
		for (int env = 1; env <= 4; env++) {
			RemoteWebDriver driver = new SetupDriver().setDriver("" + env);
			assertEquals(hosts[env - 1], SetupDriver.host);
			assertNotNull(driver.getSessionId());
			// Only env 3, the REAL-DEVICE host, is expected to give an AndroidDriver.
			assertEquals(env == 3, driver instanceof AndroidDriver);
			// A data: URL needs no network, so a matching title proves the session really drives a
			// browser.
			driver.get("data:text/html,<title>env" + env + "</title>");
			assertEquals("env" + env, driver.getTitle());
			driver.quit();
		}
	}

	@Test
	public void refusals() throws Exception {
		new TestEnvironement().getEnvironment();
		String[][] cases = { { "host", "", "Blank Host" }, { "host", "moon", "Invalid Host: MOON" },
				{ "platform", "", "Blank Platform" }, { "platform", "beos", "Invalid platform" },
				{ "resolution_cateogory", "huge", "Invalid Resolution Category" },
				{ "browserVersion", "", "Browser Version missing" }, { "device-type", "", "Device-type is blank" },
				{ "browserName", "", "Invalid/blank browser name" } };
		PrintStream err = System.err;
		// With a non-null driver already in the static field, each refused setup must still return
		// null rather than hand back that driver.
		SetupDriver.driver = new RemoteWebDriver() {}; // stale driver of an earlier run
		for (String[] refusal : cases) {
			// A fresh copy of env3 per case means only this case's key is broken, and no earlier
			// change leaks into later cases.
			JSONObject env = new JSONObject((JSONObject) TestEnvironement.env.get("env3"));
			env.put(refusal[0], refusal[1]);
			TestEnvironement.env.put("envRefused", env);
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			// The refusal reason is printed, not thrown, so standard error is captured; the
			// finally restores it even when the assertion fails.
			System.setErr(new PrintStream(printed));
			try {
				assertNull(new SetupDriver().setDriver("Refused"));
			} finally {
				System.setErr(err);
			}
			assertTrue(printed.toString(), printed.toString().contains("Aborting Test-Environment Setup: " + refusal[2]));
		}
	}
}
