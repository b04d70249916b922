#!/usr/bin/env bash
# Starts Bird Ninja in MicroEmulator on the person's display, from the jar that `mvn -B package` built, with the
# stand-in for the studio's servers (stubs/studio) as the game's HTTP proxy; the stand-in stops when the game ends.
set -euo pipefail
cd "$(dirname "$0")"
port=${STUDIO_PORT:-8765}
mvn -B -q dependency:build-classpath -DincludeArtifactIds=microemulator -Dmdep.outputFile=target/emulator.cp
java stubs/studio/StudioServer.java "$port" &
studio=$!
trap 'kill $studio' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "$(cat target/emulator.cp):target/birdninja-1.0.jar" \
	org.microemu.app.Main --quit --resizableDevice 240 320 in.ralnedex.game.MainScreen
