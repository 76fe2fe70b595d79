/*
 * Holds one voting message: id, title, a count kept as text, body text and the list of choices.
 * Each choice carries its text, id, a checked state and a flag for the question type. All access
 * goes through plain getters and setters with no checks, and the choice list is stored and
 * returned without copying.
 */
package com.garsavo.kxcloudclassroom.bean;

import java.util.List;

public class StudentVoteMsg {

    /**
     * messageId : 19
     * messageTitle : 系统消息
     * noticeNum : 96
     * messageContent : 受到欢迎就还是分公司大概率时隔多少恢复健康家庭
     * voteChooses : [{"chooseContent":"答案1","voteId":6663,"isChecked":true},{"chooseContent":"答案2","voteId":6666,"isChecked":false},{"chooseContent":"答案3","voteId":6669,"isChecked":false},{"chooseContent":"答案4","voteId":6672,"isChecked":false}]
     */

    private int messageId;
    private String messageTitle;
    /**
     * Text, although the sample value 96 is numeric, so it must be parsed before counting.
     */
    private String noticeNum;
    private String messageContent;
    /**
     * Null until set; the sample has four choices, but any number, including none, is allowed.
     */
    private List<VoteChoosesBean> voteChooses;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(String noticeNum) {
        this.noticeNum = noticeNum;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public List<VoteChoosesBean> getVoteChooses() {
        return voteChooses;
    }

    public void setVoteChooses(List<VoteChoosesBean> voteChooses) {
        this.voteChooses = voteChooses;
    }

    /**
     * One selectable answer. In the sample only the first of four is checked, but nothing here
     * limits how many can be checked at once.
     */
    public static class VoteChoosesBean {
        /**
         * chooseContent : 答案1
         * voteId : 6663
         * isChecked : true
         */

        private String chooseContent;
        private int voteId;
        /**
         * The accessors follow the boolean bean pattern isChecked and setChecked, so the property
         * name seen through them is "checked" while the field is named isChecked.
         */
        private boolean isChecked;
        /**
         * Held on each choice rather than on the message, so each choice carries its own value. It
         * is absent from the sample and reads 0 when not supplied.
         */
        private int voteFlag;           //0是单选题，1是多选题
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getChooseContent() {
            return chooseContent;
        }

        public void setChooseContent(String chooseContent) {
            this.chooseContent = chooseContent;
        }

        public int getVoteId() {
            return voteId;
        }

        public void setVoteId(int voteId) {
            this.voteId = voteId;
        }

        public int getVoteFlag() {
            return voteFlag;
        }

        public void setVoteFlag(int voteFlag) {
            this.voteFlag = voteFlag;
        }
    }
}
