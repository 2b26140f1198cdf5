/*
 * Groups a list of EvaluateBean records and a list of JournalAccountsBean entries, each returned
 * as is and null unless filled.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.util.List;

public class HistoryBean {

    private List<EvaluateBean> evaluate;
    private List<JournalAccountsBean> journalAccounts;

    public List<EvaluateBean> getEvaluate() {
        return evaluate;
    }

    public List<JournalAccountsBean> getJournalAccounts() {
        return journalAccounts;
    }
}
