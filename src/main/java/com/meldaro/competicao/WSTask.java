/*
 * Names the web-service request that a WSListener callback refers to.
 */
package com.meldaro.competicao;

public enum WSTask {
	GET_NEWS,
	GET_TOURNAMENTS,
	GET_CBF_TV,
	GET_CBF_LIVE,
	PUSH
}
