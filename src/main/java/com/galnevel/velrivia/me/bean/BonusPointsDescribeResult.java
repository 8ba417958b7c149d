package com.galnevel.velrivia.me.bean;

import com.velrivia.commonlib.bean.ServiceAgreementResult;

/**
 * 积分规则: the same answer of common/getRepositorByUniqueKey as the service agreement
 */
public class BonusPointsDescribeResult extends ServiceAgreementResult {
}
