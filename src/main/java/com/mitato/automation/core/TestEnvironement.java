/*
 * Reads env.json and cloud.json with json-simple, lists the runtime environment ids, and builds
 * the attribute map for one id. getEnvironment fills the static env and cloudEnv that
 * setEnvironment reads, so it must run first.
 */
package com.mitato.automation.core;

import java.io.FileReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class TestEnvironement {

	/**
	 * Relative path, resolved against the working directory.
	 */
	String jsonFilePath = "src/test/resources/env.json";
	/**
	 * Static, so every instance shares the last loaded file.
	 */
	static JSONObject env;
	static JSONObject cloudEnv;

	/**
	 * get the test environments defined in env.json
	 *
	 * @return Collection<Object[]>
	 * @throws Exception
	 */
	public Collection<Object[]> getEnvironment() throws Exception {
		JSONParser jsonParser = new JSONParser();
		FileReader fileReader = new FileReader(jsonFilePath);

		// read json object in a file
		JSONObject jsonFileAsObject = (JSONObject) jsonParser.parse(fileReader);
		fileReader.close();

		JSONArray runTimeEnv = (JSONArray) jsonFileAsObject.get("runtimeEnv");
		env = (JSONObject) jsonFileAsObject.get("environments");

		fileReader = new FileReader("src/test/resources/cloud.json");

		jsonFileAsObject = (JSONObject) jsonParser.parse(fileReader);
		fileReader.close();
		cloudEnv = (JSONObject) jsonFileAsObject.get("cloudProperties");

		int rows = runTimeEnv.size();

		// One single-element row per runtimeEnv entry; for example, [1, 3] gives the rows {"1"}
		// and {"3"}.
		Object[][] testEnvs = new Object[rows][1];
		for (int row = 0; row < rows; row++) {
			// toString turns a number such as 3 into "3", which setEnvironment turns into the key
			// "env3".
			testEnvs[row][0] = runTimeEnv.get(row).toString();
		}

		return Arrays.asList(testEnvs);
	}

	/**
	 * Set the environment for the test set execution.
	 *
	 * @param testEnv String
	 * @return HashMap<String,String>
	 */
	public HashMap<String, String> setEnvironment(String testEnv) {

		HashMap<String, String> envAtts = new HashMap<String, String>();
		// An id with no "env"+id entry gives null here, and any absent key below fails on
		// toString.
		JSONObject testEnvNum = (JSONObject) env.get("env" + testEnv);
		envAtts.put("host", testEnvNum.get("host").toString().toUpperCase());
		envAtts.put("browserName", testEnvNum.get("browserName").toString().toUpperCase());
		envAtts.put("browserVersion", testEnvNum.get("browserVersion").toString().toUpperCase());
		envAtts.put("platform", testEnvNum.get("platform").toString().toUpperCase());
		// screenRes, deviceOrientation and the saucelab values keep their case; the others are
		// upper-cased.
		envAtts.put("screenRes", testEnvNum.get("screen-resolution").toString());
		envAtts.put("resCat", testEnvNum.get("resolution_cateogory").toString().toUpperCase());
		envAtts.put("deviceType", testEnvNum.get("device-type").toString().toUpperCase());
		envAtts.put("deviceOrientation", testEnvNum.get("device-orientation").toString());
		envAtts.put("saucelabBuildName", testEnvNum.get("saucelabBuildName").toString());
		envAtts.put("saucelabTag", testEnvNum.get("saucelabTag").toString());
		envAtts.put("saucelabTestName", testEnvNum.get("saucelabTestName").toString());
		// These cloud values are the same for every environment id.
		envAtts.put("sauceLabsURL", cloudEnv.get("sauceLabsServerURL").toString());
		envAtts.put("sauceLabsUserName", cloudEnv.get("userName").toString());
		envAtts.put("sauceLabsAccessKey", cloudEnv.get("accessKey").toString());
		envAtts.put("cloudTestURL", cloudEnv.get("remoteServerURL").toString());

		return envAtts;
	}
}
