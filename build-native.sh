#!/usr/bin/env bash
# Builds native-lib (src/main/cpp/native-lib.c) into <build-dir>/native/libnative-lib.so, with the
# website URL and API key encrypted by the project's own EncryptURL tool (after compile).
# Usage: build-native.sh <build-dir> <website-url> <api-key>
set -euo pipefail
T=${1:?build dir}
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
encrypt() { java -cp "$T/classes" com.velbeto.encryptlib.EncryptURL "$1" | sed -n 's/^Encrypted URL: //p'; }
URL_ENC=$(encrypt "$2")
KEY_ENC=$(encrypt "$3")
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" \
  -DWEBSITE_URL_ENC="\"$URL_ENC\"" -DAPI_KEY_ENC="\"$KEY_ENC\"" \
  -o "$T/native/libnative-lib.so" src/main/cpp/native-lib.c
