/*
 * Holds a message text, an int vote count and a list of choices, each a content text with its own
 * int count.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class TeacherVote {

    private String messageContent;
    private int voteNum;
    private List<VoteChoosesBean> voteChooses;

    public String getMessageContent() {
        return messageContent;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public List<VoteChoosesBean> getVoteChooses() {
        return voteChooses;
    }

    public static class VoteChoosesBean {

        private String chooseContent;
        /**
         * The count for this single choice, kept apart from the overall voteNum.
         */
        private int chooseNum;

        public String getChooseContent() {
            return chooseContent;
        }

        public int getChooseNum() {
            return chooseNum;
        }
    }
}
