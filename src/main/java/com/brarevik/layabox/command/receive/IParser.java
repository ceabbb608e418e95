/*
 * Callback that BaseParserDispatcher calls with each decoded three-part result.
 */
package com.brarevik.layabox.command.receive;

public interface IParser<K1,K2,K3> {
    void parse(K1 k1,K2 k2,K3 k3);
}
