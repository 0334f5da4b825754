/*
 * Stateless formatting and validation helpers for chat lists, profiles and membership. They cover
 * joined tags, masked phone numbers, message-type digests, closeness levels, ages from birth
 * timestamps, relative chat times, recall and voice-length limits, profile completion, count
 * abbreviations and invite links. There are no fields and no method calls another, so calls can
 * happen in any order. Time-based results also depend on the current clock and the default
 * Calendar, Locale and time zone at the moment of the call.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 旅行消息 - 上报器
 * 提供消息、资料、会员等展示文案的格式化与校验方法
 */
public class TravelReporter {

    /**
     * 构建用户资料标签文案
     * @return 标签拼接文案
     */
    private String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tagArray) {
            // Blank entries are skipped without using up one of the three slots. " | " is written
            // only between kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) tagBuilder.append(" | ");
            tagBuilder.append(tag.trim());
            tagCount++;
            if (tagCount >= 3) break;
        }
        return tagBuilder.toString();
    }

    /**
     * 计算手机号展示格式
     * @return 脱敏后手机号
     */
    public static String formatDisplayPhone(String mobile) {
        // Null and strings shorter than 7 are returned unchanged, so null stays null. For 11
        // characters "12345678901" the result is "123****8901". At exactly 7 characters, the first
        // three and last four cover the whole input.
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 判断是否需要弹出 VIP 到期提示（剩余 7 天以内）
     * @param vipExpireTime VIP 到期时间戳
     * @return 是否需要弹窗提示
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // An expired or unset expiry never triggers the prompt. Only 0 < remain ≤ 604,800,000 ms
        // (seven days) does.
        if (remain <= 0) return false;
        return remain <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * 将消息类型映射为聊天列表摘要文案
     * @return 摘要文案
     */
    protected String resolveMessageDigest(int messageType) {
        // Any type code outside 1 to 5 maps to the empty string.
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
     * 构建用户标签文案（最多展示 4 条）
     * @return 标签文案
     */
    protected String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tagArray) {
            // Same joining rule as joinProfileTags, but the cap here is four tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) tagBuilder.append(" | ");
            tagBuilder.append(tag.trim());
            tagCount++;
            if (tagCount >= 4) break;
        }
        return tagBuilder.toString();
    }

    /**
     * 计算会员类型文案（VIP/SVIP）
     * @return 等级文案
     */
    private String getVipLevelName(int vipLevel) {
        // Levels above 2 keep the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 判断是否有效验证码（6 位数字）
     * @return 是否合法
     */
    protected boolean checkSmsCode(String code) {
        // The length must be exactly 6. Character.isDigit also accepts Unicode digits outside
        // ASCII 0-9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 生成聊天列表最后消息摘要
     * @return 摘要文案
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Line feeds become spaces before trimming. The cut here is 28 characters plus "...".
        String normalized = content.replace("\n", " ").trim();
        int maxLen = 28;
        if (normalized.length() <= maxLen) return normalized;
        return normalized.substring(0, maxLen) + "...";
    }

    /**
     * 计算亲密度等级
     * @param score 亲密度分值
     * @return 等级(0-5)
     */
    public static int resolveClosenessLevel(int score) {
        if (score < 10) return 0;
        // Thresholds ascend, so the loop stops at the first one not reached. A score of 300 passes
        // 10, 69 and 223, fails at 520 and gives level 3. Any score of 1314 or more gives level 5.
        int[] levelThresholds = {10, 69, 223, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (score >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据出生时间计算年龄
     * @param birthTime 出生时间戳
     * @return 年龄
     */
    protected int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        // The raw year difference is taken first. For someone born in August, checked in June of a
        // year 25 years later, this is 25 and the check below lowers it to 24.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is subtracted while this year's month and day are still before the birth month and
        // day. Future birth times clamp to 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算用户年龄（按自然日）
     * @param birthTimeMillis 生日时间戳
     * @return 年龄（周岁）
     */
    private int calculateAge(long birthTimeMillis) {
        if (birthTimeMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMillis);
        // Same computation as getAgeFromBirthday, with the same birthday adjustment and the same
        // floor of 0.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 统计动态点赞文案
     * @param zanCount 点赞数量
     * @return 展示文案
     */
    private static String getPraiseText(int zanCount) {
        if (zanCount <= 0) return "";
        // Below 10,000 the unit is thousands, above it ten-thousands ("w"). 1,500 gives "1.5k" and
        // 12,345 gives "1.2w". Zero or less gives an empty string.
        if (zanCount < 1000) return String.valueOf(zanCount);
        if (zanCount < 10000) return String.format(Locale.US, "%.1fk", zanCount / 1000f);
        return String.format(Locale.US, "%.1fw", zanCount / 10000f);
    }

    /**
     * 生成会话列表展示时间文案
     * @param timestamp 时间戳
     * @return 展示文案
     */
    private String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative diff and shows "just now". Minutes and hours are
        // truncated, so 90 minutes reads "1 h ago". All products fit in int, with one day at
        // 86,400,000.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断是否允许撤回消息（3 分钟内）
     * @param sendTimestamp 发送时间戳（毫秒）
     * @return 是否允许撤回
     */
    protected boolean canRecallMessage(long sendTimestamp) {
        if (sendTimestamp <= 0) return false;
        // The window is 180,000 ms, inclusive. A future send time also passes.
        long limit = 3 * 60 * 1000;
        return System.currentTimeMillis() - sendTimestamp <= limit;
    }

    /**
     * 计算资料完整度
     * @return 资料完整度百分比
     */
    protected int calculateProfileCompletion(String nick, String headImg, String intro, int photoCount) {
        int score = 0;
        // The nickname is checked with isEmpty without trimming, so all spaces still earn 30. For
        // example, a nickname, a blank head image, an intro and 4 photos give 30 + 20 + 20 = 70.
        if (nick != null && !nick.isEmpty()) score += 30;
        if (headImg != null && !headImg.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // The nickname gives 30, the other two fields 20 each and photos at most 30, so the
        // highest reachable score is 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 将评论数格式化为展示文本
     * @return 文本
     */
    public String formatCommentCount(int count) {
        // Unlike getPraiseText, zero and negative counts show "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 校验语音时长是否合法
     * @param durationMillis 毫秒时长
     * @return 是否合法
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: from 1,000 to 60,000 ms.
        if (durationMillis < 1000) return false;
        return durationMillis <= 60 * 1000;
    }

    /**
     * 获取会员到期时间文案
     * @return 到期时间文案
     */
    public String getMemberExpireText(long expireTimeMillis) {
        // A new formatter is built per call, using the default locale and time zone.
        if (expireTimeMillis <= 0) return "";
        Date expireDate = new Date(expireTimeMillis);
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(expireDate);
    }

    /**
     * 计算点赞后的互动计数
     * @param current 当前计数
     * @param isPraised 是否已点赞
     * @return 计算后的点赞数量
     */
    protected int computeLikeCountAfterToggle(int current, boolean isPraised) {
        // isPraised is the state after the toggle. Removing a like never takes the count below 0.
        if (isPraised) return current + 1;
        return Math.max(0, current - 1);
    }

    /**
     * 拼接带邀请码链接
     * @param url 原始 URL
     * @param code 邀请码
     * @return 拼接后的 URL
     */
    protected String appendInviteCode(String url, String code) {
        // A null or empty URL gives "" rather than null, and a missing code leaves the URL
        // unchanged. An existing "?" means the parameter is appended with "&".
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "inviteCode=" + code;
    }
}
