#!/usr/bin/env bash
# Starts the app as a phone's launcher does, under Robolectric, with the backend stand-in:
# prints the texts of the first screen and writes its picture to target/screen.png.
# BACKEND_PORT picks the stand-in's port (default: a free one).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dbackend.port="${BACKEND_PORT:-0}" -DtrimStackTrace=false
