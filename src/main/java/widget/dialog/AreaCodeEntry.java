package widget.dialog;

/**
 * One phone area of the area-code picker: name (content), label with code (desc), dialing prefix
 * (code), shown code (showCode) and whether it is the selected one.
 */
public class AreaCodeEntry {

    private String content;
    private String desc;
    private String code;
    private String showCode;
    private boolean select;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
