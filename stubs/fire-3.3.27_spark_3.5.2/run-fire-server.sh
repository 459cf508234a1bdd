#!/bin/sh
# Stand-in for the Norlevex server's run-fire-server.sh (stubs/): "start" runs fire-ui.jar, made
# from FireServer.java when missing, in the background on http.port from
# conf/application.properties, so that jps lists it as fire-ui.jar; "stop" ends it by its pid.
cd "$(dirname "$0")" || exit 1
prop() { sed -n "s/^$1=//p" conf/application.properties | tail -n 1; }
pidfile=fire-server.pid
# A killed server that init has not reaped yet (state Z) no longer runs.
running() { [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null && ! grep -q ') Z ' "/proc/$(cat "$pidfile")/stat" 2>/dev/null; }
case "$1" in
  start)
    if running; then echo "Norlevex server is already running"; exit 0; fi
    mkdir -p log
    if [ ! -f fire-ui.jar ]; then
      classes=$(mktemp -d) && javac -d "$classes" FireServer.java && jar cfe fire-ui.jar FireServer -C "$classes" . || exit 1
      rm -rf "$classes"
    fi
    nohup java -jar fire-ui.jar "$(prop http.port)" >> "log/$(prop app.logging.file)" 2>&1 &
    echo $! > "$pidfile"
    echo "Norlevex server starting on port $(prop http.port)"
    ;;
  stop)
    if running; then
      kill "$(cat "$pidfile")"
      while running; do sleep 0.2; done
      echo "Norlevex server stopped"
    else
      echo "Norlevex server is not running"
    fi
    rm -f "$pidfile"
    ;;
  *)
    echo "usage: $0 start|stop"; exit 1
    ;;
esac
