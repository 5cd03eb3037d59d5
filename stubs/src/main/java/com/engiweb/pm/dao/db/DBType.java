package com.engiweb.pm.dao.db;

/**
 * Stand-in for the engiweb framework's DBType: the kinds of database the DAO layer knows.
 */
public enum DBType {
	POSTGRE
}
