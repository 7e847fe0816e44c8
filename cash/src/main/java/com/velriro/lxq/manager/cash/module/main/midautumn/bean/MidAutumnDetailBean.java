/*
 * Holds the full setup of one game in flat form: a game alias, name, picture and description, an
 * overall validity window, a daily count, sharing fields and a publish status, plus six numbered
 * prize slots. Each slot N is spread over prizeCodeN, prizeNameN, prizeNumN, prizeTypeN, prizePicN
 * and a validBeginDateN/validEndDateN pair, so slot data lives in seven parallel fields rather
 * than a list. Every accessor just reads or writes its own field and none links one field to
 * another, so keeping a slot's seven values consistent is up to whoever fills the bean.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class MidAutumnDetailBean extends SerializableBean {
    private String  gameAlias;
    private String  gameName;
    private String  showPic;
    private String  gameDesp;
    /**
     * The overall validity window, kept as raw strings; nothing here parses them or checks that
     * begin precedes end.
     */
    private String  validBeginDate;
    private String  validEndDate;
    /**
     * Prize slot 1. An unset slot reads as null strings and prizeNum 0, so a caller cannot tell an
     * empty slot from one with count 0 by prizeNum alone; check prizeCode or prizeName for null as
     * well.
     */
    private String  prizeCode1;
    private String  prizeName1;
    private int     prizeNum1;
    private String  prizeType1;
    private String  prizeCode2;
    private String  prizeName2;
    private int     prizeNum2;
    private String  prizeType2;
    private String  prizeCode3;
    /**
     * From slot 3 on, the type field is declared before the name; declaration order has no effect
     * on the accessors or on what a slot means.
     */
    private String  prizeType3;
    private String  prizeName3;
    private int     prizeNum3;
    private String  prizeCode4;
    private String  prizeType4;
    private String  prizeName4;
    private int     prizeNum4;
    private String  prizeCode5;
    private String  prizeType5;
    private String  prizeName5;
    private int     prizeNum5;
    private String  prizeCode6;
    private String  prizeType6;
    private String  prizeName6;
    private int     prizeNum6;
    /**
     * Defaults to 0 and takes any int, negatives included.
     */
    private int     dailyTimes;
    /**
     * Defaults to false; its getter is isShareJoin, the JavaBeans form for a boolean property.
     */
    private boolean shareJoin;
    /**
     * A free string with no constant set in this class, so compare it with equals rather than ==.
     */
    private String  publishStatus;
    private String  shareUrl;
    /**
     * Picture field for each of the six slots, declared apart from the other slot fields and tied
     * to them only by the shared number suffix.
     */
    private String  prizePic1;
    private String  prizePic2;
    private String  prizePic3;
    private String  prizePic4;
    private String  prizePic5;
    private String  prizePic6;
    /**
     * Defaults to false; the getter isHasExistWinner maps under JavaBeans naming to property
     * hasExistWinner.
     */
    private boolean hasExistWinner;
    /**
     * Per-slot validity windows, one begin/end pair per prize slot, separate from the overall
     * validBeginDate/validEndDate; like those, they are unparsed strings.
     */
    private String  validBeginDate1;
    private String  validEndDate1;
    private String  validBeginDate2;
    private String  validEndDate2;
    private String  validBeginDate3;
    private String  validEndDate3;
    private String  validBeginDate4;
    private String  validEndDate4;
    private String  validBeginDate5;
    private String  validEndDate5;
    private String  validBeginDate6;
    private String  validEndDate6;

    /**
     * The per-slot date accessors come first, in slot order 1 to 6 with begin before end; each
     * returns the stored string as is, possibly null.
     */
    public String getValidBeginDate1() {
        return validBeginDate1;
    }

    public void setValidBeginDate1(String validBeginDate1) {
        this.validBeginDate1 = validBeginDate1;
    }

    public String getValidEndDate1() {
        return validEndDate1;
    }

    public void setValidEndDate1(String validEndDate1) {
        this.validEndDate1 = validEndDate1;
    }

    public String getValidBeginDate2() {
        return validBeginDate2;
    }

    public void setValidBeginDate2(String validBeginDate2) {
        this.validBeginDate2 = validBeginDate2;
    }

    public String getValidEndDate2() {
        return validEndDate2;
    }

    public void setValidEndDate2(String validEndDate2) {
        this.validEndDate2 = validEndDate2;
    }

    public String getValidBeginDate3() {
        return validBeginDate3;
    }

    public void setValidBeginDate3(String validBeginDate3) {
        this.validBeginDate3 = validBeginDate3;
    }

    public String getValidEndDate3() {
        return validEndDate3;
    }

    public void setValidEndDate3(String validEndDate3) {
        this.validEndDate3 = validEndDate3;
    }

    public String getValidBeginDate4() {
        return validBeginDate4;
    }

    public void setValidBeginDate4(String validBeginDate4) {
        this.validBeginDate4 = validBeginDate4;
    }

    public String getValidEndDate4() {
        return validEndDate4;
    }

    public void setValidEndDate4(String validEndDate4) {
        this.validEndDate4 = validEndDate4;
    }

    public String getValidBeginDate5() {
        return validBeginDate5;
    }

    public void setValidBeginDate5(String validBeginDate5) {
        this.validBeginDate5 = validBeginDate5;
    }

    public String getValidEndDate5() {
        return validEndDate5;
    }

    public void setValidEndDate5(String validEndDate5) {
        this.validEndDate5 = validEndDate5;
    }

    public String getValidBeginDate6() {
        return validBeginDate6;
    }

    public void setValidBeginDate6(String validBeginDate6) {
        this.validBeginDate6 = validBeginDate6;
    }

    public String getValidEndDate6() {
        return validEndDate6;
    }

    public void setValidEndDate6(String validEndDate6) {
        this.validEndDate6 = validEndDate6;
    }

    /**
     * Paired accessors for the boolean hasExistWinner; no other method in this class reads or
     * changes it.
     */
    public boolean isHasExistWinner() {
        return hasExistWinner;
    }

    public void setHasExistWinner(boolean hasExistWinner) {
        this.hasExistWinner = hasExistWinner;
    }

    /**
     * Picture accessors for slots 1 to 6; passing null clears a slot's picture, since the setter
     * stores whatever it gets.
     */
    public String getPrizePic1() {
        return prizePic1;
    }

    public void setPrizePic1(String prizePic1) {
        this.prizePic1 = prizePic1;
    }

    public String getPrizePic2() {
        return prizePic2;
    }

    public void setPrizePic2(String prizePic2) {
        this.prizePic2 = prizePic2;
    }

    public String getPrizePic3() {
        return prizePic3;
    }

    public void setPrizePic3(String prizePic3) {
        this.prizePic3 = prizePic3;
    }

    public String getPrizePic4() {
        return prizePic4;
    }

    public void setPrizePic4(String prizePic4) {
        this.prizePic4 = prizePic4;
    }

    public String getPrizePic5() {
        return prizePic5;
    }

    public void setPrizePic5(String prizePic5) {
        this.prizePic5 = prizePic5;
    }

    public String getPrizePic6() {
        return prizePic6;
    }

    public void setPrizePic6(String prizePic6) {
        this.prizePic6 = prizePic6;
    }

    /**
     * Accessors for the game-level fields follow; gameAlias is the one field this class shares by
     * name with the top level of MidAutumnActiveDataBean.
     */
    public String getGameAlias() {
        return gameAlias;
    }

    public void setGameAlias(String gameAlias) {
        this.gameAlias = gameAlias;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getGameDesp() {
        return gameDesp;
    }

    public void setGameDesp(String gameDesp) {
        this.gameDesp = gameDesp;
    }

    /**
     * These read the overall window, not the per-slot windows reached through validBeginDate1 to
     * validEndDate6.
     */
    public String getValidBeginDate() {
        return validBeginDate;
    }

    public void setValidBeginDate(String validBeginDate) {
        this.validBeginDate = validBeginDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    /**
     * Slot 1 and 2 accessors run code, name, num, type, mirroring the field order above.
     */
    public String getPrizeCode1() {
        return prizeCode1;
    }

    public void setPrizeCode1(String prizeCode1) {
        this.prizeCode1 = prizeCode1;
    }

    public String getPrizeName1() {
        return prizeName1;
    }

    public void setPrizeName1(String prizeName1) {
        this.prizeName1 = prizeName1;
    }

    /**
     * Returns 0 both when the count was never set and when it was set to 0.
     */
    public int getPrizeNum1() {
        return prizeNum1;
    }

    public void setPrizeNum1(int prizeNum1) {
        this.prizeNum1 = prizeNum1;
    }

    public String getPrizeType1() {
        return prizeType1;
    }

    public void setPrizeType1(String prizeType1) {
        this.prizeType1 = prizeType1;
    }

    public String getPrizeCode2() {
        return prizeCode2;
    }

    public void setPrizeCode2(String prizeCode2) {
        this.prizeCode2 = prizeCode2;
    }

    public String getPrizeName2() {
        return prizeName2;
    }

    public void setPrizeName2(String prizeName2) {
        this.prizeName2 = prizeName2;
    }

    public int getPrizeNum2() {
        return prizeNum2;
    }

    public void setPrizeNum2(int prizeNum2) {
        this.prizeNum2 = prizeNum2;
    }

    public String getPrizeType2() {
        return prizeType2;
    }

    public void setPrizeType2(String prizeType2) {
        this.prizeType2 = prizeType2;
    }

    /**
     * Slots 3 to 6 run code, type, name, num instead, again matching field order; the change of
     * pattern does not alter what each accessor does.
     */
    public String getPrizeCode3() {
        return prizeCode3;
    }

    public void setPrizeCode3(String prizeCode3) {
        this.prizeCode3 = prizeCode3;
    }

    public String getPrizeType3() {
        return prizeType3;
    }

    public void setPrizeType3(String prizeType3) {
        this.prizeType3 = prizeType3;
    }

    public String getPrizeName3() {
        return prizeName3;
    }

    public void setPrizeName3(String prizeName3) {
        this.prizeName3 = prizeName3;
    }

    public int getPrizeNum3() {
        return prizeNum3;
    }

    public void setPrizeNum3(int prizeNum3) {
        this.prizeNum3 = prizeNum3;
    }

    public String getPrizeCode4() {
        return prizeCode4;
    }

    public void setPrizeCode4(String prizeCode4) {
        this.prizeCode4 = prizeCode4;
    }

    public String getPrizeType4() {
        return prizeType4;
    }

    public void setPrizeType4(String prizeType4) {
        this.prizeType4 = prizeType4;
    }

    public String getPrizeName4() {
        return prizeName4;
    }

    public void setPrizeName4(String prizeName4) {
        this.prizeName4 = prizeName4;
    }

    public int getPrizeNum4() {
        return prizeNum4;
    }

    public void setPrizeNum4(int prizeNum4) {
        this.prizeNum4 = prizeNum4;
    }

    public String getPrizeCode5() {
        return prizeCode5;
    }

    public void setPrizeCode5(String prizeCode5) {
        this.prizeCode5 = prizeCode5;
    }

    public String getPrizeType5() {
        return prizeType5;
    }

    public void setPrizeType5(String prizeType5) {
        this.prizeType5 = prizeType5;
    }

    public String getPrizeName5() {
        return prizeName5;
    }

    public void setPrizeName5(String prizeName5) {
        this.prizeName5 = prizeName5;
    }

    public int getPrizeNum5() {
        return prizeNum5;
    }

    public void setPrizeNum5(int prizeNum5) {
        this.prizeNum5 = prizeNum5;
    }

    public String getPrizeCode6() {
        return prizeCode6;
    }

    public void setPrizeCode6(String prizeCode6) {
        this.prizeCode6 = prizeCode6;
    }

    public String getPrizeType6() {
        return prizeType6;
    }

    public void setPrizeType6(String prizeType6) {
        this.prizeType6 = prizeType6;
    }

    public String getPrizeName6() {
        return prizeName6;
    }

    public void setPrizeName6(String prizeName6) {
        this.prizeName6 = prizeName6;
    }

    /**
     * prizeNum6 is the last slot count; a seventh prize has no field here, so adding one means a
     * new set of seven fields and their accessors.
     */
    public int getPrizeNum6() {
        return prizeNum6;
    }

    public void setPrizeNum6(int prizeNum6) {
        this.prizeNum6 = prizeNum6;
    }

    /**
     * Stored and returned unchanged; nothing here counts uses or resets it daily.
     */
    public int getDailyTimes() {
        return dailyTimes;
    }

    public void setDailyTimes(int dailyTimes) {
        this.dailyTimes = dailyTimes;
    }

    public boolean isShareJoin() {
        return shareJoin;
    }

    public void setShareJoin(boolean shareJoin) {
        this.shareJoin = shareJoin;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    /**
     * Returned as stored; nothing here builds or checks the URL.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
