#!/usr/bin/env bash
# Builds the stand-in native library stubs/jni/weme.c into target/native/libweme.so (x86_64 or Arm, whatever gcc targets).
# Usage: build/native.sh [java_home]   (the build passes ${java.home}; default: the JDK of javac on PATH)
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
jh=${1:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}
mkdir -p "$base/target/native"
gcc -shared -fPIC -O2 -Wall -I"$jh/include" -I"$jh/include/linux" -o "$base/target/native/libweme.so" "$base/stubs/jni/weme.c" -lpthread
