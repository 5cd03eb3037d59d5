package com.engiweb.toolkit.common;

import com.engiweb.pm.web.bean.AbstractBean;

/**
 * Stand-in for the engiweb framework's FrontendBean: the base of the beans the front end sees.
 */
public class FrontendBean extends AbstractBean {
}
