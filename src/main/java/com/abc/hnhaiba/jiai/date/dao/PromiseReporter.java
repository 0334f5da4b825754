package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 会员展示、格式校验、在线状态和消息时间相关的展示文案方法。
 */
public class PromiseReporter {

    /**
     * 根据出生日期计算年龄。
     *
     * @param birthday 出生时间戳（毫秒）
     * @return 年龄，异常时间戳返回 0
     */
    public static int getAgeFromBirthday(long birthday) {
        // Zero or negative gives 0. Start from the year difference, minus one before the
        // birthday's month and day, never below 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 格式化金额展示文本。
     *
     * @param cent 金额，单位分
     * @return 金额展示文本
     */
    public String formatCentToYuan(long cent) {
        // 1234 gives "12.34" and 1200 gives "12". Only an exact ".00" is removed, so 1250 gives
        // "12.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 构建月均金额文案。
     *
     * @param total 总金额
     * @param monthCount 月数
     * @return 月均金额文案
     */
    protected String calculateMonthlyAverage(int total, int monthCount) {
        // Zero or negative months give "0". 100 over 3 months gives "33.3".
        if (monthCount <= 0) {
            return "0";
        }
        float average = (float) total / monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 计算礼物消耗金币数量。
     *
     * @param count 礼物数量
     * @param unitPrice 礼物单位金币价格
     * @return 礼物消耗金币数量
     */
    public long getGiftCoinCost(int count, int unitPrice) {
        // A negative count costs nothing and a price below 1 is charged as 1. The product is in
        // long.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 判断消息是否可撤回。
     *
     * @param sendTime 消息发送时间戳
     * @return true 表示消息仍在撤回时间窗口内
     */
    public static boolean canRecallMessage(long sendTime) {
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The window is two minutes, inclusive. A send time later than now also counts as within
        // it.
        return System.currentTimeMillis() - sendTime <= 120_000;
    }

    /**
     * 判断手机号格式是否合法。
     *
     * @param phone 待校验手机号
     * @return true 表示手机号合法
     */
    private boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 构建会员到期文案。
     *
     * @param expireTime 到期时间戳（毫秒）
     * @return 会员到期文案
     */
    public String getMemberExpireText(long expireTime) {
        // Zero or negative gives an empty string. Otherwise the date is dash-separated in the
        // device locale.
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 判断是否需要展示会员续费提醒。
     *
     * @param expireTime 到期时间戳（毫秒）
     * @return true 表示距离到期不超过一天，需要提示续费
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        // True only in the last 24 hours before expiry. An expiry already passed gives false. The
        // 24-hour span is computed in long.
        return delta > 0 && delta <= 24 * 3600_000L;
    }

    /**
     * 将用户标签数组拼接成简短展示文案。
     *
     * @param tags 用户标签数组
     * @return 用户标签展示文案
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Only four tags are joined here.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 构建 VIP 等级文案。
     *
     * @param vipLevel VIP 等级，0 表示普通用户
     * @return VIP 等级文案
     */
    private String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names. Level 3 gives "SVIP3", and zero or negative gives
        // nothing.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 将性别原始值转换为展示文本。
     *
     * @param value 性别原始值
     * @return 性别文案
     */
    protected String getGenderText(String value) {
        // The match ignores case. Null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(value)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(value)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 校验验证码格式是否合法。
     *
     * @param code 待校验验证码
     * @return true 表示验证码格式合法
     */
    public static boolean isValidVerifyCode(String code) {
        // The code must be exactly 4 characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提取话题标签关键词。
     *
     * @param text 输入文本
     * @return 话题标签关键词列表
     */
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // The "#" is dropped and order and duplicates are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 构建身高体重展示文本。
     *
     * @param height 身高，单位厘米
     * @param weight 体重，单位千克
     * @return 身高体重展示文本
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator appears only when both height and weight are positive.
            if (result.length() > 0) {
                result.append(" | ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * 截断消息预览文本。
     *
     * @param content 原始消息内容
     * @return 适用于列表摘要展示的预览文本
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // This preview is cut at 22 characters plus "...".
        return preview.length() > 22 ? preview.substring(0, 22) + "..." : preview;
    }

    /**
     * 构建在线状态文本。
     *
     * @param lastOnlineTime 最近在线时间戳
     * @return 在线状态文本
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        // Minutes are truncated. Under 10 minutes, or a time later than now, shows "Online", and a
        // day or more shows "Offline".
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 判断是否为官方账号会话。
     *
     * @param conversationId 会话标识
     * @return true 表示官方账号会话
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Here the prefix is "official_", and the exact id "8888" also counts.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * 格式化消息时间展示文本。
     *
     * @param time 消息时间戳
     * @return 消息时间展示文本
     */
    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A timestamp later than now shows "just now".
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        // From one day on, month, day and time are shown with slashes and no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 校验语音录制时长是否合法。
     *
     * @param durationMillis 录制时长
     * @return true 表示语音录制时长合法
     */
    private boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 2 to 60 seconds.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    /**
     * 计算缩略图网格跨度。
     *
     * @param imageCount 图片数量
     * @return 缩略图网格跨度
     */
    public int getImageGridSpan(int imageCount) {
        // Zero, one or a negative count gives span 1. Two or four images give span 2, so four lay
        // out as 2 by 2. Every other count gives 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
