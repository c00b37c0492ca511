/*
 * Handles a directive either from raw text or from parsed DirectiveData, each returning an
 * ExecuteResult.
 */
package app.directive4;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;

import app.directive.DirectiveData;

public interface DirectiveHandler {

    ExecuteResult handleText(String str);

    ExecuteResult handleRequest(DirectiveData directiveData);
}
