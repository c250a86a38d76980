/*
 * Callbacks that report the end of a web-service request: success carries the WSTask, a success
 * flag, a result code and an optional message given as a string resource ID or as text, and failed
 * carries an error given the same two ways.
 */
package com.meldaro.competicao;

public interface WSListener {

	public void success(WSTask task, boolean success, int result);

	public void success(WSTask task, boolean success, int result, int resultMsg);

	public void success(WSTask task, boolean success, int result, String resultMsg);

	public void pushSuccess();

	public void failed(String msgError);

	public void failed(int msgError);
}
