package com.engiweb.toolkit.business.interceptors;

/**
 * Stand-in for the engiweb framework's SharedData: the keys of what interceptors share in the context data.
 */
public enum SharedData {
	TOKEN, XML, REALM, CLIENT_LANGUAGE
}
