/*
 * Stateless helpers that turn timestamps, distances, counts, tags, phone numbers and message text
 * into display strings, and pick layout choices such as time dividers and image grid columns. The
 * class has no fields and no method calls another, so each can be used alone in any order.
 * Time-based methods compare against the system clock or a new Calendar at call time, and date
 * text follows the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {

    /**
     * 获取用户在线状态描述。
     * 3 分钟内为在线，1 天内显示活跃时间，更早为离线。
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        // Integer division turns the gap into whole minutes first: 2 min 59 s is "Online", 90
        // minutes gives "Active 1 h ago", and 24 hours or more is "Offline"; a future
        // lastActiveTime yields a negative value and reads as online.
        long elapsed = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (elapsed < 3) {
            return "Online";
        }
        if (elapsed < 60) {
            return "Active " + elapsed + " min ago";
        }
        if (elapsed < 24 * 60) {
            return "Active " + (elapsed / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 判断会员是否需要展示续费弹窗。
     * 本地逻辑校验：未开通或已过期的会员不提示续费，避免错误弹窗。
     */
    private boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // The window here is seven days inclusive; a zero or past expiry leaves remain
        // non-positive, so no dialog.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 格式化昵称展示。
     * 数据流：原昵称作为输入，截断后只影响 UI 展示，不改变用户资料。
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; otherwise "Alexander" with limit 4
        // becomes "Alex...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 校验手机号格式是否合法。
     */
    private boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: exactly 11 digits, a leading 1 and a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算列表请求下一页 offset。
     * 负数按 0 处理。
     */
    private static int calculateNextOffset(int offset, int extraCount) {
        // Each argument is clamped to zero on its own, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(extraCount, 0);
    }

    /**
     * 格式化距离：不足 1000 米显示米，否则显示千米。
     */
    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m"; from 1000 on the text switches to
            // kilometres, with 1500 giving "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 判断聊天消息列表是否需要展示时间分隔。
     * 与上一条消息间隔超过 10 分钟时展示。
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // abs() lets the two times come in either order; messages exactly 10 minutes apart get no
        // divider.
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    /**
     * 格式化访客数量。
     * 千位以上显示 k，万位以上显示 w。
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // The 10,000 switch uses the raw count, so 9999 rounds to "10.0k" while 25000 gives
            // "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 拼接用户标签展示文本。
     * 兼容空标签、空白标签和过多标签场景。
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank and null entries are skipped without counting; tags are joined with " | " and at
        // most four are kept.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 解析性别展示文案。
     * M 为男，F 为女，其余按未知处理。
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 拼接身高体重展示文本。
     * 兼容只有身高或只有体重的资料缺失情况。
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values count as missing and the separator appears only when both parts
        // exist: (170, 0) gives "170cm", (170, 60) gives "170cm | 60kg", (0, 0) gives "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 截断会话列表最后一条消息摘要。
     * 数据流：消息内容作为输入，截断后只用于列表展示，不会修改原始消息。
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces first; previews over 21 characters keep the first 21 followed by
        // "...".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 21) {
            return trimmed.substring(0, 21) + "...";
        }
        return trimmed;
    }

    /**
     * 拼接用户标签展示文本。
     * 兼容空标签、空白标签和过多标签场景。
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // This variant keeps at most three tags, joined with " / ".
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 手机号脱敏展示。
     * 保留前 3 位和后 4 位。
     */
    public String formatDisplayPhone(String phone) {
        // Null or strings under 7 characters come back unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 解析动态文本中的话题标签。
     * 边界和兜底：空文本和无标签文本返回空数组。
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the letters, digits and underscores after '#', so "#fun_day!" yields
        // "fun_day", a bare "# x" adds nothing, and repeated tags stay in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化会员有效期展示文本。
     * 有效期不大于 0 时返回空文本。
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses the default time zone, so the same expireTime can show a different day on
        // devices in other zones.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 拼接身高体重展示文本。
     * 兼容只有身高或只有体重的资料缺失情况。
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 格式化发布时间。
     * 规则：当天 HH:mm，昨天 yesterday，当年其他日期 MM-dd，跨年 yyyy-MM-dd。
     */
    private String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same local calendar-day rules as the other getPostTimeText methods; a timestamp from
        // another year always shows yyyy-MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 聊天时间分隔展示判断。
     * 数据流：上一条和当前消息时间作为输入，间隔超过 5 分钟时展示时间文本。
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // The threshold here is five minutes, against ten in needShowMessageTime; exactly five
        // minutes apart shows no divider.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    /**
     * 根据图片数量计算网格列数。
     * 1 张一列，2 张或 4 张两列，其余三列。
     */
    private static int getImageGridSpan(int imageCount) {
        // Zero and negative counts take the single-column case; 3 and any count of 5 or more use
        // three columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
