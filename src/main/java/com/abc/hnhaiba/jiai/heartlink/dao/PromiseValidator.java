package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PromiseValidator: 展示文本格式化与输入校验工具方法。
 */
public class PromiseValidator {

    /**
     * 校验昵称是否合法。
     * 
     * @param nickname 原始昵称
     * @return true 合法，false 不合法
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        // The trimmed length must be 1 to 16, using only ASCII letters, digits and underscore.
        if (name.length() < 1 || name.length() > 16) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 解析赠送数量。
     * 
     * @param countText 赠送数量文本
     * @return 解析后的赠送数量，失败返回 0
     */
    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Blank, non-numeric or out-of-int-range text yields 0, while negative numbers are
            // returned as parsed.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 解析标签文本。
     * 
     * @param content 正文内容
     * @return 标签数组
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character that is not a letter, digit or underscore. The "#" is
        // dropped, and duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验动态内容。
     * 
     * @param content 文本内容
     * @param imageCount 图片数量
     * @return true 合法，false 不合法
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * 校验消息是否可撤回。
     * 
     * @param sendTime 发送时间戳
     * @return true 可撤回，false 不可撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 120000 ms is two minutes, boundary included, and a send time in the future also passes.
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * 检查消息是否可撤回。
     * 
     * @param sendTime 发送时间戳
     * @return true 可撤回，false 不可撤回
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * 判断会员是否过期。
     * 
     * @param expireTime 会员到期时间戳
     * @return true 已过期，false 未过期
     */
    protected boolean isMemberExpired(long expireTime) {
        // A zero or negative stamp means no membership, and a stamp equal to now is not yet
        // expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 拼接身高体重文案。
     * 
     * @param height 身高
     * @param weight 体重
     * @return 组合文案
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator appears only when both parts exist: 170 and 60 give "170cm, 60kg",
            // while 0 and 60 give "60kg".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 格式化数值为元。
     * 
     * @param cent 金额（分）
     * @return 元格式
     */
    public static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only an exact ".00" is dropped: 1500 gives "15", but 1550 stays "15.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 获取性别标签。
     * 
     * @param gender 性别标记（M/F）
     * @return 性别文本
     */
    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 获取私聊会话标识。
     * 
     * @param userA 用户ID
     * @param userB 用户ID
     * @return 会话标识
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the two ids makes the result the same whichever argument comes first. The
        // comparison is lexicographic, so "10" sorts before "9".
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * 生成最近消息摘要。
     * 
     * @param lastMessage 最近消息文本
     * @return 摘要文本
     */
    private String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming. The cut is 12 UTF-16 chars plus "...".
        String text = lastMessage.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    /**
     * 计算经验进度百分比。
     * 
     * @param exp 当前经验
     * @param levelStartExp 当前等级起始经验
     * @param levelEndExp 下一等级起始经验
     * @return 进度百分比
     */
    public int calculateExpPercent(long exp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range counts as complete.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // Integer division truncates, so exp 150 in the range 100 to 300 gives 25. The result is
        // then clamped to 0..100.
        long value = (exp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * 计算年龄。
     * 
     * @param birthday 出生时间戳
     * @return 年龄
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 更新点赞数量并返回新值。
     * 
     * @param currentCount 当前数量
     * @param isLiked 是否点赞
     * @return 更新后的点赞数量
     */
    public int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        // Unliking never drops the count below 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 获取星座信息。
     * 
     * @param month 月份
     * @param date 日期
     * @return 星座名称
     */
    public static String getConstellation(int month, int date) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        // Each entry in days is the first day of the sign that starts in that month; earlier dates
        // keep the previous sign. March 21 gives index 3, Aries, while March 20 gives Pisces.
        if (date >= days[index]) {
            index = month;
        }
        // December 22 or later gives index 12, which wraps to 0, Capricorn.
        return names[index % 12];
    }

    /**
     * 格式化点赞文本。
     * 
     * @param likeCount 点赞数量
     * @return 展示文本
     */
    public String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            // Zero and negative counts display as "0" here, not as an empty string.
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 构造缩略图地址。
     * 
     * @param url 原始地址
     * @param width 目标宽度
     * @return 缩略图地址
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when a query string already exists and "?" otherwise. Invalid input returns the
        // url unchanged, null included.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 获取消息类型标签。
     * 
     * @param messageType 消息类型（1图片 2语音 3视频 4礼物 5通话）
     * @return 标签文本
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 计算动态网格列数。
     * 
     * @param imageCount 图片数量
     * @return 列数
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns. Three, or five and more, use three columns.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
