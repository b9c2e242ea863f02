#!/usr/bin/env bash
# Starts, as an ordinary user (Chromium refuses root), what the tests run on: display :99 with a
# window manager, chromedriver as the HUB on 4444, and RemoteHostStandIn for REAL-DEVICE on 8080
# and for Sauce Labs on 4446. Run the tests after it with DISPLAY=:99.
cd "$(dirname "$0")/.."
export DISPLAY=:99
ln -sf /usr/bin/chromedriver src/test/resources/chromedriver.exe
Xvfb :99 -screen 0 1600x900x24 >/dev/null 2>&1 &
sleep 2
openbox >/dev/null 2>&1 &
chromedriver --port=4444 --url-base=/wd/hub >/dev/null 2>&1 &
java stubs/RemoteHostStandIn.java 8080 >/dev/null 2>&1 &
java stubs/RemoteHostStandIn.java 4446 >/dev/null 2>&1 &
for port in 4444 8080 4446; do
	until (exec 3<>/dev/tcp/localhost/$port) 2>/dev/null; do sleep 1; done
done
