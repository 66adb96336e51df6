#!/usr/bin/env bash
# README's start command: runs the app in its host, Robolectric (StartTest with Host): the stand-in server on
# 127.0.0.1, the Application from the manifest, the launcher activity and the screens the app opens; prints each
# screen with its texts and writes target/screens/<screen>.png.
cd "$(dirname "$0")/.."
graphics=
if [ "$(uname -m)" = x86_64 ]; then graphics=-Drobolectric.graphicsMode=NATIVE
else echo "Robolectric's native graphics load on Linux x86_64 only: the PNGs here stay blank."; fi
MAVEN_OPTS="$MAVEN_OPTS -Djansi.noreset=true" mvn -B -q test -Dtest=StartTest $graphics | grep -E '^(== |   )'
