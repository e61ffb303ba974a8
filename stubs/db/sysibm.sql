-- Stand-in for the z/OS host's DB2 catalog and its build procedure, on PostgreSQL: the catalog tables the
-- IDE selects from (SYSIBM.SYSROUTINES, SYSROUTINES_OPTS, SYSJAVAOPTS, SYSDUMMY1), the build procedure
-- SYSPROC.ELAXMREX (it records each request and keeps the catalog of what it built), and a sample table EMP.
-- Run by stubs/db/hostdb.sh as the database's owner.
SET client_min_messages = warning;
CREATE SCHEMA IF NOT EXISTS sysibm;
CREATE SCHEMA IF NOT EXISTS sysproc;

CREATE TABLE IF NOT EXISTS sysibm.sysdummy1 (ibmreqd CHAR(1) NOT NULL DEFAULT 'Y');
INSERT INTO sysibm.sysdummy1 SELECT 'Y' WHERE NOT EXISTS (SELECT 1 FROM sysibm.sysdummy1);

CREATE TABLE IF NOT EXISTS sysibm.sysroutines (
	schema VARCHAR(128) NOT NULL,
	owner VARCHAR(128),
	name VARCHAR(128) NOT NULL,
	routinetype CHAR(1) NOT NULL DEFAULT 'P',
	createdby VARCHAR(128),
	specificname VARCHAR(128) NOT NULL,
	parm_count INTEGER DEFAULT 0,
	language VARCHAR(8),
	collid VARCHAR(128),
	parameter_style CHAR(1),
	sql_data_access CHAR(1),
	wlm_environment VARCHAR(18),
	commit_on_return CHAR(1),
	result_sets INTEGER DEFAULT 0,
	external_name VARCHAR(762),
	jarschema VARCHAR(128),
	jar_id VARCHAR(128),
	remarks VARCHAR(762),
	createdts TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
	alteredts TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
	PRIMARY KEY (schema, specificname)
);

CREATE TABLE IF NOT EXISTS sysibm.sysroutines_opts (
	schema VARCHAR(128) NOT NULL,
	routinename VARCHAR(128) NOT NULL,
	buildschema VARCHAR(128),
	buildname VARCHAR(128),
	buildowner VARCHAR(128),
	precompile_opts VARCHAR(4096),
	compile_opts VARCHAR(255),
	prelink_opts VARCHAR(4096),
	link_opts VARCHAR(4096),
	bind_opts VARCHAR(4096),
	source_dsn VARCHAR(44),
	PRIMARY KEY (schema, routinename)
);

CREATE TABLE IF NOT EXISTS sysibm.sysjavaopts (
	jarschema VARCHAR(128) NOT NULL,
	jar_id VARCHAR(128) NOT NULL,
	buildschema VARCHAR(128),
	buildname VARCHAR(128),
	buildowner VARCHAR(128),
	hpjcompile_opts VARCHAR(2048),
	bind_opts VARCHAR(4096),
	PRIMARY KEY (jarschema, jar_id)
);

-- Every call of the build procedure, as it was asked.
CREATE TABLE IF NOT EXISTS sysproc.build_requests (
	id SERIAL PRIMARY KEY,
	function VARCHAR(20),
	routine VARCHAR(261),
	source TEXT,
	bind_opts VARCHAR(4096),
	compile_opts VARCHAR(255),
	precompile_opts VARCHAR(4096),
	prelink_opts VARCHAR(4096),
	link_opts VARCHAR(4096),
	alter_statement TEXT,
	source_dsn VARCHAR(44),
	build_owner VARCHAR(128),
	runtime_opts VARCHAR(254),
	build_for_debug VARCHAR(5),
	requested TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

ALTER TABLE sysproc.build_requests ADD COLUMN IF NOT EXISTS runtime_opts VARCHAR(254);
ALTER TABLE sysproc.build_requests ADD COLUMN IF NOT EXISTS build_for_debug VARCHAR(5);

-- The host's build procedure, called as LangPSMUtil.callPSMBuilder calls it: BUILD or REBUILD reads the CREATE PROCEDURE statement in the source and enters the
-- routine (with its options) in the catalog, with a PostgreSQL procedure of that name that COMMENT ON can name;
-- DESTROY removes them; QUERYLEVEL answers the utility's level in the messages. Return code 0 when done, 12 (with
-- a message) when the request cannot be done.
DROP PROCEDURE IF EXISTS sysproc.elaxmrex(VARCHAR, VARCHAR, TEXT, VARCHAR, VARCHAR, VARCHAR, VARCHAR, VARCHAR, TEXT,
	VARCHAR, VARCHAR, VARCHAR, INTEGER, TEXT);
CREATE OR REPLACE PROCEDURE sysproc.elaxmrex(
	function VARCHAR, routine VARCHAR, source TEXT, bind_opts VARCHAR, compile_opts VARCHAR,
	precompile_opts VARCHAR, prelink_opts VARCHAR, link_opts VARCHAR, alter_statement TEXT,
	runtime_opts VARCHAR, build_owner VARCHAR, build_for_debug VARCHAR,
	INOUT return_code INTEGER, INOUT messages TEXT)
LANGUAGE plpgsql AS $$
DECLARE
	parts TEXT[];
	rschema TEXT;
	rname TEXT;
BEGIN
	IF upper(function) = 'QUERYLEVEL' THEN
		return_code := 0;
		messages := '1.1';
		RETURN;
	END IF;
	INSERT INTO sysproc.build_requests (function, routine, source, bind_opts, compile_opts, precompile_opts,
		prelink_opts, link_opts, alter_statement, build_owner, runtime_opts, build_for_debug)
	VALUES (function, routine, source, bind_opts, compile_opts, precompile_opts, prelink_opts, link_opts,
		alter_statement, build_owner, runtime_opts, build_for_debug);
	parts := regexp_match(coalesce(source, ''), 'CREATE\s+PROCEDURE\s+"?([A-Za-z0-9_#$@]+)"?\s*\.\s*"?([A-Za-z0-9_#$@]+)"?', 'i');
	IF parts IS NULL AND routine IS NOT NULL THEN
		parts := regexp_match(routine, '^"?([A-Za-z0-9_#$@]+)"?\s*\.\s*"?([A-Za-z0-9_#$@]+)"?$');
	END IF;
	IF parts IS NULL THEN
		return_code := 12;
		messages := 'ELAXMREX: no CREATE PROCEDURE schema.name in the source and no routine name';
		RETURN;
	END IF;
	rschema := upper(parts[1]);
	rname := upper(parts[2]);
	IF upper(function) IN ('BUILD', 'REBUILD', 'DESTROY') THEN
		DELETE FROM sysibm.sysroutines WHERE schema = rschema AND name = rname AND routinetype = 'P';
		DELETE FROM sysibm.sysroutines_opts WHERE schema = rschema AND routinename = rname;
		EXECUTE format('DROP PROCEDURE IF EXISTS %I.%I', lower(rschema), lower(rname));
	ELSE
		return_code := 12;
		messages := 'ELAXMREX: unknown function ' || coalesce(function, '');
		RETURN;
	END IF;
	IF upper(function) = 'DESTROY' THEN
		return_code := 0;
		messages := 'ELAXMREX: ' || rschema || '.' || rname || ' destroyed';
		RETURN;
	END IF;
	INSERT INTO sysibm.sysroutines (schema, owner, name, routinetype, createdby, specificname, language,
		wlm_environment, external_name, remarks)
	VALUES (rschema, coalesce(build_owner, current_user), rname, 'P', current_user, rname,
		upper((regexp_match(source, 'LANGUAGE\s+([A-Za-z0-9]+)', 'i'))[1]),
		(regexp_match(source, 'WLM\s+ENVIRONMENT\s+\(?\s*([A-Za-z0-9_#$@]+)', 'i'))[1],
		(regexp_match(source, 'EXTERNAL\s+NAME\s+''?([A-Za-z0-9_#$@]+)', 'i'))[1], NULL);
	INSERT INTO sysibm.sysroutines_opts (schema, routinename, buildschema, buildname, buildowner,
		precompile_opts, compile_opts, prelink_opts, link_opts, bind_opts, source_dsn)
	VALUES (rschema, rname, 'SYSPROC', 'ELAXMREX', build_owner, precompile_opts,
		compile_opts, prelink_opts, link_opts, bind_opts, NULL);
	EXECUTE format('CREATE SCHEMA IF NOT EXISTS %I', lower(rschema));
	EXECUTE format('CREATE PROCEDURE %I.%I() LANGUAGE plpgsql AS ''BEGIN RAISE EXCEPTION ''''%s.%s is an external routine of the host''''; END''',
		lower(rschema), lower(rname), rschema, rname);
	return_code := 0;
	messages := 'ELAXMREX: ' || rschema || '.' || rname || ' built';
END $$;

-- The host's WLM refresh (SYSPROC.WLM_REFRESH): it records each refresh of a WLM application environment and
-- answers its status message with return code 0; a blank environment name gives return code 8.
CREATE TABLE IF NOT EXISTS sysproc.wlm_refreshes (
	id SERIAL PRIMARY KEY,
	wlm_environment VARCHAR(32),
	ssid VARCHAR(4),
	refreshed TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
CREATE OR REPLACE PROCEDURE sysproc.wlm_refresh(wlm_env VARCHAR, ssid VARCHAR,
	INOUT status_message VARCHAR, INOUT return_code INTEGER)
LANGUAGE plpgsql AS $$
BEGIN
	IF coalesce(trim(wlm_env), '') = '' THEN
		return_code := 8;
		status_message := 'WLM_REFRESH: no WLM environment name';
		RETURN;
	END IF;
	INSERT INTO sysproc.wlm_refreshes (wlm_environment, ssid) VALUES (upper(trim(wlm_env)), ssid);
	return_code := 0;
	status_message := 'WLM_REFRESH: ' || upper(trim(wlm_env)) || ' refreshed';
END $$;

-- A user table of the host, for DCLGEN and the data source explorer.
CREATE SCHEMA IF NOT EXISTS "IBMUSER";
CREATE TABLE IF NOT EXISTS "IBMUSER"."EMP" (
	"EMPNO" CHAR(6) NOT NULL PRIMARY KEY,
	"FIRSTNME" VARCHAR(12) NOT NULL,
	"LASTNAME" VARCHAR(15) NOT NULL,
	"WORKDEPT" CHAR(3),
	"HIREDATE" DATE,
	"SALARY" DECIMAL(9, 2)
);
