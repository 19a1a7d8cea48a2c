/*
 * Carries three String values, a balance, a conversion ratio and a balance cap, set and read
 * through plain accessors. Any conversion math must parse them first, e.g. with Double.parseDouble
 * on each.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * @ClassName: ScorePayfor
 * @Description:积分兑换
 */
public class ScorePayfor implements Serializable {

    private String score;//余额
    /**
     * Stored exactly as given; nothing here checks its format or divides by it.
     */
    private String convertRate;//兑换比例
    private String scoreRate;//余额上限

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getConvertRate() {
        return convertRate;
    }

    public void setConvertRate(String convertRate) {
        this.convertRate = convertRate;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(String scoreRate) {
        this.scoreRate = scoreRate;
    }

}
