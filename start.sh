#!/usr/bin/env bash
# Starts Bird Ninja in MicroEmulator on the person's display, from the jar that `mvn -B package` built.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q dependency:build-classpath -DincludeArtifactIds=microemulator -Dmdep.outputFile=target/emulator.cp
java -cp "$(cat target/emulator.cp):target/birdninja-1.0.jar" org.microemu.app.Main --quit \
	--resizableDevice 240 320 in.ralnedex.game.MainScreen
