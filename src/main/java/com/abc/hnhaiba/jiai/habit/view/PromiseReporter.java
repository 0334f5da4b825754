package com.abc.hnhaiba.jiai.habit.view;

import java.util.Calendar;
import java.util.Locale;

/**
 * 功能：时间、计数等信息格式化与校验
 *
 */
public class PromiseReporter {

    /**
     * 格式化语音通话时长。
     * @param secs 通话时长
     * @return 处理结果
     */
    private static String formatVoiceDuration(int secs) {
        // Negative durations show as 00:00. For example, 3725 gives "1:02:05" and 65 gives
        // "01:05".
        secs = Math.max(secs, 0);
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
    /**
     * 获取在线状态文本
     * @param lastActive 最后活跃时间戳
     *
     * @return 处理结果
     */
    protected String getOnlineStatusText(long lastActive) {
        // This counts whole minutes, and a future timestamp gives a negative difference that shows
        // as Online. For example, 150 minutes gives "Active 2 h ago".
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 10) {
            return "Online";
        } else if (diff < 60) {
            return "Active " + diff + " min ago";
        } else if (diff < 1440) {
            return "Active " + (diff / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 处理点赞切换后的计数值。
     * @param currentCount 当前点赞数
     * @param liked 目标点赞状态
     * @return 点赞后计数
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Removing a like never takes the count below 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 解析用户性别标签，无法识别时返回未知文本。
     * @param gender 用户性别
     * @return 解析后的性别标签
     */
    public static String resolveSexLabel(String gender) {
        // Null falls through to "Unknown" because the literal is the receiver. The match ignores
        // case.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 将未读数量转换为消息角标文本。
     * @param count 消息未读数量
     * @return 消息角标文本
     */
    private static String buildBadgeLabel(int count) {
        // Zero or negative counts give "", so no badge shows. Anything above 99 is capped at
        // "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 判断聊天 ID 是否属于系统通知或官方账号。
     * @param chatId 消息会话编号
     * @return true 表示满足条件，false 表示不满足
     */
    private static boolean isSystemConversation(String chatId) {
        return chatId != null && (chatId.startsWith("sys_") || "10001".equals(chatId));
    }

    /**
     * 根据月份和日期计算星座名称。
     * @param month 月份
     * @param day 日期
     * @return 星座名称
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        
        // These are the cut-off days, indexed by month - 1. The names start at Capricorn because
        // early January falls under it.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the cut-off belongs to the next sign, so the index becomes month. For
        // example, March 25 is past 21 and gives names[3], Aries.
        int offset = day < days[index] ? index : month;
        // The modulo wraps late December from 12 back to Capricorn.
        return names[offset % 12];
    }

    /**
     * 判断验证码是否为 4 位数字。
     * @param code 短信验证码
     * @return true 表示满足条件，false 表示不满足
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据邀请码生成分享链接。
     * 规则为在基础链接追加 code 参数；邀请码为空时仅返回基础链接。
     * 追加参数时根据基础链接是否已有查询参数，决定使用 ? 还是 &。
     * @param baseLink 基础链接
     * @param code 邀请码
     * @return 分享链接或处理结果
     */
    public static String buildShareLink(String baseLink, String code) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseLink;
        // If the link already holds a "?", the code is joined with "&".
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "code=" + code;
    }

    /**
     * 拼接资料标签，最多保留 4 个非空标签。
     */
    protected String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            // Blank entries are skipped and do not count toward the limit of 4. Kept tags are
            // trimmed.
            if (label != null && !label.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(label.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 功能：身体信息
     * @param height 身高
     * @param weight 体重
     * @return 身体信息文本
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) body.append(height).append("cm");
        if (weight > 0) {
            // Zero or negative values are left out, and "" comes back when both are missing. For
            // example, 170 and 60 give "170cm | 60kg".
            if (body.length() > 0) body.append(" | ");
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /**
     * 计算下一页偏移量，偏移量和加载数量都按非负值处理。
     * @param offset 分页偏移量
     * @param loadedCount 当前已加载数量
     * @return 计算后的偏移量
     */
    private int calculateNextOffset(int offset, int loadedCount) {
        // Negative inputs count as 0. For example, offset -5 with 20 loaded gives 20.
        int safeOffset = Math.max(offset, 0);
        int safeLoadedCount = Math.max(loadedCount, 0);
        return safeOffset + safeLoadedCount;
    }

    /**
     * 构建通知摘要内容，替换换行并按长度截断。
     * @param content 消息内容
     * @return 处理后的通知文本
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the trim. The result is at most 22 characters plus "...".
        content = content.replace("\n", " ").trim();
        if (content.length() > 22) {
            return content.substring(0, 22) + "...";
        }
        return content;
    }

    /**
     * 根据动态发布时间生成列表展示文本，支持今天、昨天和跨年日期格式。
     * @param postTime 动态发布时间
     * @return 发布时间展示文本
     */
    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Years are compared first because day-of-year differences only hold within one year. So a
        // post from December 31 seen on January 1 shows a full date, not "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 判断昵称是否满足长度和字符要求。
     * @param nickname 用户昵称
     * @return true 表示满足条件，false 表示不满足
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming and must be 2 to 20. Only ASCII letters, digits and
        // underscore match.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算月均数量文本。
     * @param totalCount 总数量
     * @param monthCount 月份数
     * @return 月均展示文本
     */
    public static String getAveragePerMonth(int totalCount, int monthCount) {
        // A non-positive month count returns "0" instead of dividing. Locale.US keeps a dot as the
        // decimal mark, so 25 over 4 gives "6.3".
        if (monthCount <= 0) return "0";
        float average = totalCount / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 判断当前是否可以继续发送打招呼消息，限制发送次数和最小间隔时间。
     * @param lastSendTime 客户端上次发送时间
     * @param sendCount 消息发送计数
     * @return true 表示满足条件，false 表示不满足
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The limit of 5 is checked before the 30-second interval.
        if (sendCount >= 5) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 30000;
    }

    /**
     * 计算会员剩余天数。
     * @param expireTime 会员过期时间戳
     * @return 会员剩余天数
     */
    private int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // This is ceiling division, so part of a day counts as a whole one. For example, 1 ms left
        // gives 1 and 36 hours gives 2.
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    /**
     * 对手机号中间 4 位进行脱敏展示。
     * @param phone 用户手机号
     * @return 手机号文本
     */
    public String maskPhoneNumber(String phone) {
        // Null or shorter input is returned unchanged. For example, "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据亲密度积分计算等级。
     * @param score 亲密度积分
     * @return 亲密度等级
     */
    private int getIntimacyLevel(int score) {
        int[] thresholds = {10, 67, 266, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Thresholds must stay ascending because the loop stops at the first one not reached.
            // For example, 300 passes 10, 67 and 266 and gives level 3.
            if (score < thresholds[i]) break;
            level++;
        }
        return level;
    }
}
