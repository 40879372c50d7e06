#!/bin/sh
# Debian packages the build needs: aapt (R.java + .ap_), the API-29 framework-res.apk aapt links against,
# unzip (AARs); npm (the build packs react-native-splash-screen) comes with the machine.
set -e
if command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
apt-get update
apt-get install -y aapt android-framework-res unzip
