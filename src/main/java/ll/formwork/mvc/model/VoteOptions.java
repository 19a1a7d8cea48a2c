/*
 * Carries one voting option (its key, display name and vote count) as plain strings behind getters
 * and setters; the count is text, so a caller must parse it before adding votes.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 *@ClassName ll.formwork.mvc.model.VoteOptions
 */
public class VoteOptions implements Serializable {

	private String vid;//选项id（主键）

	private String optionName;//选项名称

	private String optionPoll;//选项票数

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public String getOptionPoll() {
		return optionPoll;
	}

	public void setOptionPoll(String optionPoll) {
		this.optionPoll = optionPoll;
	}
}
