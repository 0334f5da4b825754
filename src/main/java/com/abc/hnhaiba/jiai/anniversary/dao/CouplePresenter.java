/*
 * Stateless helpers for profile, post and chat screens: joining tags, discounted prices, lenient
 * integer parsing, membership expiry, gender and nickname text, post checks, gift totals, hashtag
 * extraction, a profile-completeness score, phone and verify-code checks, conversation time text,
 * time dividers, fans counts and voice-length limits. No fields are shared and no method calls
 * another, so each can be used on its own in any order. The clock is read only by the expiry and
 * time-text methods.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {

    /**
     * 将资料标签拼接为展示文本，最多取 4 个非空标签。
     *
     * @param tagArray 标签数组
     * @return 拼接后的文本
     */
    public String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed; the loop stops at the fourth
        // kept tag. {" a ", null, "", "b"} gives "a, b".
        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(", ");
                }
                result.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return result.toString();
    }

    /**
     * 计算折扣价。
     *
     * @param price    原价
     * @param percent  折扣百分比（限制在 0-100）
     * @return 计算后的折扣价
     */
    protected int calculateDiscountPrice(int price, int percent) {
        // The percent is clamped to 0 to 100, and integer division truncates: price 999 at 85
        // gives 84915 / 100 = 849. The multiplication is done in int.
        return price * Math.max(0, Math.min(100, percent)) / 100;
    }

    /**
     * 安全地将字符串解析为整数。
     *
     * @param text 待解析的字符串
     * @return 解析后的整数值，解析失败时返回0
     */
    protected int parseSafeInt(String text) {
        // Whitespace is trimmed first. Non-numeric or out-of-range text throws
        // NumberFormatException and gives 0.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 会员有效性校验。
     *
     * @param memberExpire 当前用户的会员过期时间
     * @return true 表示会员已过期或未开通
     */
    public boolean isMemberExpired(long memberExpire) {
        // A non-positive expiry means never opened and counts as expired.
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }
    /**
     * 格式化性别显示文本。
     *
     * @param sex 后端返回的性别编码
     * @return 对应的性别文本
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * Works the same way: "abc", blank or null gives 0.
     */
    private int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 省略处理后的展示昵称。
     *
     * @param nickName 需要截断的昵称
     * @param maxLen   最大展示长度
     * @return 截断后的昵称字符串
     */
    public String ellipsizeNickname(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        // A maxLen of 0 or less turns truncation off. "abcdef" with 3 gives "abc...", so the
        // result can be longer than maxLen.
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "...";
        }
        return nickName;
    }

    /**
     * 校验图文帖子文案。
     *
     * @param content    文案内容
     * @param imageCount 图片数量
     * @return true 表示合法
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty or whitespace-only text is valid only with at least one image. Non-empty text must
        // be 200 chars or fewer after trimming, even when images are present.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so a count of 0 still
        // charges one gift. The product is computed in long.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 从内容中提取话题标签。
     *
     * @param content 含话题标签的文本
     * @return 话题标签名数组
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Only ASCII letters, digits and underscores directly after '#' are captured. "#a_1-b #c"
        // gives ["a_1", "c"]. Repeated tags are kept in order.
        String pattern = "#([A-Za-z0-9_]+)";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 获取用户资料计算完整度。
     * 根据用户的已填写项目数量，计算完整百分比。
     *
     * @param nickname 用户昵称
     * @param avatar   用户头像
     * @param info     用户简介
     * @param tagCount 标签数量
     * @return 完整百分比
     */
    public static int getInfoCompleteness(String nickname, String avatar,
                                             String info, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns 30. Avatar and
        // intro are trimmed and earn 20 each.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (info != null && !info.trim().isEmpty()) {
            score += 20;
        }
        // 标签权重为 30 分
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean checkMobileNumber(String pn) {
        return pn != null && pn.matches("1[3-9]\\d{9}");
    }

    /**
     * 会话列表时间格式化。
     *
     * @param timestamp 毫秒时间戳
     * @return 格式化后的时间文本
     */
    public static String formatConversationTime(long timestamp) {
        // Whole minutes and hours are truncated, e.g. 90 minutes gives "1 h ago". A timestamp in
        // the future gives a negative difference and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // From 24 hours on, the calendar date is shown using the default locale and time zone.
            SimpleDateFormat sdf =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 判断是否需要显示时间分割线。
     *
     * @param lastMsgTime    上一条消息时间戳（毫秒）
     * @param currentMsgTime 当前消息时间戳（毫秒）
     * @return true 表示需要显示时间分割线
     */
    protected boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) {
            return true;
        }
        // 默认超过 5 分钟需要显示时间线
        return Math.abs(currentMsgTime - lastMsgTime) > 5 * 60 * 1000;
    }

    /**
     * 校验短信验证码是否合法。
     *
     * @param smsCode 短信验证码
     * @return true 表示验证码合法
     */
    public static boolean isValidVerifyCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化粉丝数量。
     * 
     * @param fansCount 粉丝数量
     * @return 格式化后的粉丝数量文本
     */
    private String formatFansCount(int fansCount) {
        // Zero or negative counts give ""; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 将标签数组转换为展示文本，最多取 3 个非空标签。
     *
     * @param tags 标签内容数组
     * @return 展示用的标签文本，如 "美食, 旅行, 摄影"
     */
    public String buildUserTagText(String tags[]) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int limit = 3;
        int count = 0;
        // Null and blank tags are skipped. Joining stops after the third kept tag.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= limit) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 判断昵称是否合法。
     * 用户昵称要求为 1-16 个字符，不能包含特殊字符。
     */
    public static boolean checkNicknameLegal(String nick) {
        if (nick == null) {
            return false;
        }
        // The 1 to 16 length limit applies to the trimmed text, and the regex then allows only
        // ASCII letters, digits and underscores.
        nick = nick.trim();
        // 昵称长度限制
        if (nick.length() < 1 || nick.length() > 16) {
            return false;
        }
        // 只允许英文、数字和下划线
        return nick.matches("[A-Za-z0-9_]+");
    }

    /**
     * 获取 VIP 套餐最终价格。
     *
     * @param originPrice 原价
     * @param discount    折扣百分比（0-100）
     * @return 打折后的价格
     */
    private int getVipPackagePrice(int originPrice, int discount) {
        // Same clamp and truncation: 300 at 75 gives 22500 / 100 = 225, and a discount of 120 is
        // treated as 100.
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 判断语音长度是否合法。
     *
     * @param durationMillis 语音时长（毫秒）
     * @return 是否合法
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        // 最短1秒，最长60秒
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }
}
