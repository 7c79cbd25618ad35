/* Stand-in for AgentWeb's DefaultWebClient: only the option that BaseWebActivity names. */
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays { ASK }
}
