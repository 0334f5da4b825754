package com.abc.hnhaiba.jiai.album.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Like the other Trace classes, every method here reads only its arguments and the clock. The
 * limits differ, for example a 99 unread cap and a thumb= query key.
 */
public class TraceReporter {
    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default:
                return "";
        }
    }
    private String buildThumbnailUrl(String originUrl, int thumbSize) {
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (thumbSize <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        // Example: "a.jpg" with size 120 gives "a.jpg?thumb=120". A URL that already holds "?"
        // gets "&" instead.
        return originUrl + separator + "thumb=" + thumbSize;
    }
    private static String getGenderText(String gender) {
        return "M".equalsIgnoreCase(gender) ? "Male" : ("F".equalsIgnoreCase(gender) ? "Female" : "Unknown");
    }
    protected boolean shouldShowRenewTip(long endTime) {
        // 逻辑：如果剩余时间少于等于 7 天且大于 0，则需要提示续费。
        long diff = endTime - System.currentTimeMillis();
        // An end time already passed gives a non-positive diff and returns false. Exactly 7 days
        // left still returns true.
        return diff > 0 && diff <= (7L * 24 * 60 * 60 * 1000);
    }
    private String formatHeightWeight(int height, int weight) {
        // 逻辑：将身高和体重拼接成标准字符串
        StringBuilder sb = new StringBuilder();
        // 拼接身高：如果身高大于 0，则追加 cm 单位
        if (height > 0) { sb.append(height).append("cm"); }
        // 拼接体重：如果体重大于 0，则追加分隔符和 kg 单位
        if (weight > 0) {
            // 处理格式：如果身高已经存在，则在体重前补充逗号和空格
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        // 逻辑：返回拼接后的字符串（例如 "170cm, 60kg"）
        return sb.toString();
    }
    protected String trimMessagePreview(String content) {
        // 逻辑：处理异常：如果消息内容为空，返回空字符串。
        if (content == null) return "";
        // 逻辑：清洗字符：将消息中的换行符替换为空格并移除首尾空格，确保在列表中单行显示。
        String pure = content.replace("\n", " ").trim();
        // 逻辑：长度截断：如果消息长度超过 15 个字，截取前 15 位并增加省略号 "..."。
        if (pure.length() > 15) {
            return pure.substring(0, 15) + "...";
        }
        // 逻辑：常规返回：长度在限制内，直接返回原始文本。
        return pure;
    }
    /**
     * Example: currentExp 150 between 100 and 300 gives 50 * 100 / 200 = 25.
     */
    public int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        // 逻辑：处理边界情况：如果结束经验小于等于起始经验，视为满级或无效状态。
        if (levelEndExp <= levelStartExp) return 100;

        // 逻辑：提取当前等级内的经验值：当前拥有的总经验 减去 该等级的起始经验。
        long progress = currentExp - levelStartExp;

        // 逻辑：计算该等级的总跨度：该等级升到下一级所需的总经验值。
        long total = levelEndExp - levelStartExp;

        // 逻辑：计算百分比 (当前等级内经验 * 100) / 等级总跨度，并限制在 0 到 100 之间。
        return (int) Math.max(0L, Math.min(100L, progress * 100 / total));
    }
    private static int parseSafeInt(String countStr) {
        // 逻辑：检查空值或空字符串。如果是，则默认返回 1。
        if (countStr == null || countStr.trim().isEmpty()) {
            return 1;
        }

        try {
            // 逻辑：尝试将字符串转换为整数。
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            // 逻辑：如果字符串非数字（如 "abc"），返回默认值 1。
            return 1;
        }
    }
    private static boolean isOfficialAccount(String id) {
        if (id == null) return false;
        // 逻辑：以 system_ 开头或为固定的官方 ID
        return id.startsWith("system_") || "10001".equals(id);
    }
    public static String[] parseHashTags(String content) {
        // 逻辑：空内容返回空数组
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // 逻辑：定义匹配 #标签 的正则，支持字母、数字、下划线
        Pattern reg = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = reg.matcher(content);

        // 逻辑：循环提取所有匹配项
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // 逻辑：转换并返回对象数组
        return tags.toArray(new String[0]);
    }
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // 逻辑：针对聊天列表设置的特定上限 99
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
    private long calculateGiftTotal(int count, int price) {
        int validCount = Math.max(count, 0);
        int validPrice = Math.max(price, 1); // 逻辑：单价不得小于1
        return (long) validCount * validPrice;
    }
    public static String getConstellation(int month, int day) {
        // 逻辑：预置星座名称数组
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 逻辑：各月份星座交替的边界日期数组
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // 逻辑：合法性校验，月份不在 1-12 内则返回空
        if (month < 1 || month > 12) return "";

        // 逻辑：边界日之前的索引是 month - 1
        int index = month - 1;
        // 逻辑：如果当前日期达到该月的交替边界日，则进入下一个星座
        if (day >= boundaryDays[index]) {
            index = month;
        }
        // 逻辑：% 12 确保 12 月下旬回到 index 0
        return constellations[index % 12];
    }
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int limit = 5; // 设定显示上限

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            // Null and blank tags do not use up the limit. count is raised before the check, so at
            // most 5 tags are joined.
            if (++count >= limit) break;
        }
        return sb.toString();
    }
    public static String formatCallDuration(int seconds) {
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;

        if (h > 0) {
            // Example: 3725 seconds gives "1:02:05" and 125 gives "02:05". Hours are not
            // zero-padded, and negative input shows "00:00".
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
    public static String getLastMessageDigest(String content) {
        // 逻辑：处理空内容输入
        if (content == null) return "";

        // 逻辑：将换行符统一替换为空格，并去除两端空格
        String pure = content.replace("\n", " ").trim();

        // 逻辑：检查文本长度是否超过限制。如果超过 24 个字符，截取前 24 位并补全省略号
        if (pure.length() > 24) {
            return pure.substring(0, 24) + "...";
        }

        // 逻辑：返回处理后的原始内容
        return pure;
    }
    private static String maskPhoneNumber(String phone) {
        // 逻辑：校验手机号的非空状态以及基础的位数完整性
        if (phone == null || phone.length() < 7) return phone;

        // 逻辑：计算后四位的起始索引，确保安全裁剪
        int start = phone.length() - 4;

        // 逻辑：截取前三位，并拼接固定的四个星号作为掩码，最后拼接后四位数
        return phone.substring(0, 3) + "****" + phone.substring(start);
    }
    public static String resolveZodiacSign(int month, int day) {
        // 定义所有星座名称
        String[] signNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 定义每个月星座交替的边界日期
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // 边界值校验
        if (month < 1 || month > 12) return "";
        // 获取当前月份边界日之前对应的索引 (从0开始)
        int signIndex = month - 1;
        // 如果出生日期达到交替日，星座进入下一位
        if (day >= boundaryDays[signIndex]) {
            signIndex = month;
        }
        // 映射到数组并返回结果 (% 12 确保 12 月下旬能正确回到 index 0)
        return signNames[signIndex % 12];
    }
    public static String buildShareLink(String baseUrl, String code) {
        // 逻辑：如果目标地址为空，直接返回空字符串
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // 逻辑：容错处理：如果推广码不存在，直接原样返回目标地址
        if (code == null || code.isEmpty()) return baseUrl;
        // 逻辑：格式检查：检查当前链接是否已经携带了问号，以决定后续的连接符
        String spacer = baseUrl.contains("?") ? "&" : "?";
        // 逻辑：组装链接：拼接目标地址、连接符和具体的参数键值对
        return baseUrl + spacer + "code=" + code;
    }
    public boolean hasMoreData(int currentSize, int totalCount) {
        // 逻辑：总数小于等于 0 时返回 false
        // 逻辑：否则当已拉取数 < 总数时返回 true
        return totalCount > 0 && currentSize < totalCount;
    }
}
