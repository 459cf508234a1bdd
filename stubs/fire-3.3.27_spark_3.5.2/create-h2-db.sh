#!/bin/sh
# Stand-in for the Norlevex server's create-h2-db.sh (stubs/): makes the H2 file firedb.mv.db in
# the user's home, two folders above this script (~/fire/fire-3.3.27_spark_3.5.2).
cd "$(dirname "$0")" || exit 1
home=$(cd ../.. && pwd)
if [ -f "$home/firedb.mv.db" ]; then
  echo "firedb already exists in $home"
else
  echo "H2 database firedb created $(date '+%Y-%m-%d %H:%M:%S')" > "$home/firedb.mv.db" || exit 1
  echo "Created firedb in $home"
fi
