#!/bin/sh
# Stand-in for the Norlevex server's run-fire.sh (stubs/): nothing else runs beside FireServer.java,
# so "stop" has nothing to end.
echo "fire $1: nothing to do"
exit 0
