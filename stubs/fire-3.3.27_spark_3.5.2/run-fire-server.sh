#!/bin/sh
# Stand-in for the Norlevex server's run-fire-server.sh (stubs/): "start" runs FireServer.java in
# the background on http.port from conf/application.properties, "stop" ends it by its pid.
cd "$(dirname "$0")" || exit 1
prop() { sed -n "s/^$1=//p" conf/application.properties | tail -n 1; }
pidfile=fire-server.pid
running() { [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null; }
case "$1" in
  start)
    if running; then echo "Norlevex server is already running"; exit 0; fi
    mkdir -p log
    nohup java FireServer.java "$(prop http.port)" >> "log/$(prop app.logging.file)" 2>&1 &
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
