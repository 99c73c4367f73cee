/*
 * Hands an IDOcrResponseBean to an implementer through one setter-style method.
 */
package com.rallevel.loan.client.interf;

import com.rallevel.loan.client.bean.response.IDOcrResponseBean;

public interface IdReceiver {
    void setIdInfo(IDOcrResponseBean bean);
}
