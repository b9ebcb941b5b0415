#!/usr/bin/env bash
# Start command: builds, starts the API stand-in server (kept running, with the options in $APISERVER_OPTS; its log,
# with the SMS codes it issues, is target/apiserver/server.log, its process id target/apiserver/server.pid), then
# runs the app under Robolectric from the manifest's launcher activity and delivers the steps given as arguments,
# printing the screen after each one (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/mvn.sh -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
if ! (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
  # shellcheck disable=SC2086 # APISERVER_OPTS holds the server's extra options, one word each
  nohup java -cp "target/classes:$(cat target/classpath.txt)" -Dapiserver.data=stubs/apiserver/data.json \
    -Dapiserver.keystore=target/apiserver/keystore.jks ${APISERVER_OPTS:-} apiserver.ApiServer > target/apiserver/server.log 2>&1 &
  echo $! > target/apiserver/server.pid
  for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.2; done
fi
mvn -q -B surefire:test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dsteps="$*" -Dscreenshot="$PWD/target/screen.png" | grep -vE '^(WARNING|\[Robolectric\]|Invalid ID 0x0)'
