package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 借款列表info
 */
public class LoanBorrowInfo implements Serializable {
}
