#!/usr/bin/env bash
# Stand-in for the z/OS host's database (DB2): a PostgreSQL server on this machine with the host's catalog and build
# procedure (sysibm.sql beside this script). Usage: hostdb.sh [start|stop|status]
# HOSTDB_DIR (default /tmp/zos-hostdb), HOSTDB_PORT (5433), HOSTDB_NAME (zosdb), HOSTDB_USER (IBMUSER),
# HOSTDB_PASSWORD (secret). A connection profile names it as jdbc:postgresql://localhost:$HOSTDB_PORT/$HOSTDB_NAME,
# driver org.postgresql.Driver, that user and password.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
dir=${HOSTDB_DIR:-/tmp/zos-hostdb}
port=${HOSTDB_PORT:-5433}
name=${HOSTDB_NAME:-zosdb}
user=${HOSTDB_USER:-IBMUSER}
password=${HOSTDB_PASSWORD:-secret}

bin=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1 || true)
if [ -z "$bin" ] && [ "${1:-start}" = start ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
	bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
fi
# PostgreSQL does not run as root: the server and its tools run as the postgres user then.
as() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
sql() { as "$bin/psql" -h "$dir" -p "$port" -U postgres -v ON_ERROR_STOP=1 -qtA "$@"; }

case "${1:-start}" in
stop)
	[ -f "$dir/postmaster.pid" ] && as "$bin/pg_ctl" -D "$dir" -m fast -w stop
	exit 0 ;;
status)
	as "$bin/pg_ctl" -D "$dir" status
	exit $? ;;
start) ;;
*) echo "usage: $0 [start|stop|status]" >&2; exit 2 ;;
esac

if [ ! -f "$dir/PG_VERSION" ]; then
	mkdir -p "$dir"
	[ "$(id -u)" = 0 ] && chown postgres: "$dir"
	as "$bin/initdb" -D "$dir" -U postgres --auth-local=trust --auth-host=scram-sha-256 >/dev/null
fi
if ! as "$bin/pg_ctl" -D "$dir" status >/dev/null 2>&1; then
	as "$bin/pg_ctl" -D "$dir" -l "$dir/server.log" -w \
		-o "-p $port -c listen_addresses=localhost -c unix_socket_directories=$dir" start >/dev/null
fi
if [ -z "$(sql -d postgres -c "SELECT 1 FROM pg_roles WHERE rolname = '$user'")" ]; then
	sql -d postgres -c "CREATE ROLE \"$user\" LOGIN PASSWORD '$password'"
fi
if [ -z "$(sql -d postgres -c "SELECT 1 FROM pg_database WHERE datname = '$name'")" ]; then
	sql -d postgres -c "CREATE DATABASE \"$name\" OWNER \"$user\""
fi
as "$bin/psql" -h "$dir" -p "$port" -U "$user" -d "$name" -v ON_ERROR_STOP=1 -q < "$here/sysibm.sql"
echo "host database: jdbc:postgresql://localhost:$port/$name (user $user)"
