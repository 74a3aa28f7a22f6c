#!/usr/bin/env bash
# The start: builds the app, then runs it under Robolectric from its launcher activity against the
# replacement backend (started on a free local port), reading commands from standard input.
#   bash stubs/device/start.sh                      # type commands
#   bash stubs/device/start.sh < commands.txt       # or run a file of commands
# -Ddevice.google.account=<email> is the phone's Google account.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test
exec java -Xmx3g -Djava.awt.headless=true -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED "$@" \
  -cp target/test-classes:target/classes:$(cat target/test.classpath) stubdevice.PhoneSession
