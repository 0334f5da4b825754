/*
 * Validates user input and builds short display strings for badges, previews, prices, profile tags
 * and invite links. The class has no fields, so each method depends only on its arguments, and the
 * VIP and greeting checks also depend on the current clock. No method calls another. Some repeat
 * the same logic with different limits or separators, such as isValidVerifyCode and checkSmsCode,
 * or formatHeightWeight and buildBodyInfo.
 */
package com.abc.hnhaiba.jiai.promise.model;

public class TraceValidator {

        public boolean hasMoreData(int loadedCount, int totalCount) {
            return totalCount > 0 && loadedCount < totalCount;
        }

        /**
         * Non-positive counts give "", so no badge text, and anything above 999 is capped to
         * "999+".
         */
        public static String buildBadgeLabel(int unreadCount) {
            if (unreadCount <= 0) return "";
            if (unreadCount > 999) return "999+";
            return String.valueOf(unreadCount);
        }

        /**
         * Passes only exactly four characters that all satisfy Character.isDigit: "0123" passes,
         * while "123" and null fail.
         */
        public boolean isValidVerifyCode(String code) {
            if (code == null || code.length() != 4) return false;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) return false;
            }
            return true;
        }

        /**
         * Trims first, so outer spaces neither count toward the 2 to 12 length nor break the
         * pattern, but any inner space fails the ASCII letter, digit and underscore match.
         */
        private static boolean isValidNickname(String nickname) {
            if (nickname == null) return false;
            String value = nickname.trim();
            return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
        }

        /**
         * Both bounds are inclusive, from 1000 to 15000 ms.
         */
        public boolean checkRecordDuration(long durationMillis) {
            return durationMillis >= 1000 && durationMillis <= 15000;
        }

        /**
         * Null counts as empty text. Blank text is valid only with at least one image, and
         * non-blank text of up to 200 trimmed characters is valid for any image count.
         */
        public boolean isMomentContentValid(String content, int imageCount) {
            String value = content == null ? "" : content.trim();
            if (value.isEmpty()) return imageCount > 0;
            return value.length() <= 200;
        }

        /**
         * Positive parts only, joined by ", " when both exist: 170 and 60 give "170cm, 60kg".
         */
        private static String formatHeightWeight(int height, int weight) {
            StringBuilder builder = new StringBuilder();
            if (height > 0) builder.append(height).append("cm");
            if (weight > 0) {
                if (builder.length() > 0) builder.append(", ");
                builder.append(weight).append("kg");
            }
            return builder.toString();
        }

        /**
         * Allows at most ten sends a day, at least 60,000 ms apart by the current clock.
         */
        private static boolean canSendGreeting(long lastSendTime, int todaySent) {
            if (todaySent >= 10) return false;
            return System.currentTimeMillis() - lastSendTime >= 60000;
        }

        /**
         * 86,400,001 ms left gives (86,400,001 + 86,399,999) / 86,400,000 = 2 days, and 1 ms left
         * gives 1.
         */
        private int calculateVipLeftDays(long vipExpireTime) {
            long remaining = vipExpireTime - System.currentTimeMillis();
            if (remaining <= 0) return 0;
            // A partial day counts as a whole day
            return (int) ((remaining + 86399999) / 86400000);
        }

        /**
         * Newlines become spaces before trimming; more than 23 characters are cut to 23 plus
         * "...", so the result is at most 26 characters long.
         */
        public static String trimMessagePreview(String text) {
            if (text == null) return "";
            String value = text.replace("\n", " ").trim();
            return value.length() > 23 ? value.substring(0, 23) + "..." : value;
        }

        private boolean checkSmsCode(String code) {
            if (code == null || code.length() != 4) return false;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) return false;
            }
            return true;
        }

        /**
         * Same joining as formatHeightWeight but with " / ": 170 and 60 give "170cm / 60kg".
         */
        private String buildBodyInfo(int height, int weight) {
            StringBuilder builder = new StringBuilder();
            if (height > 0) builder.append(height).append("cm");
            if (weight > 0) {
                if (builder.length() > 0) builder.append(" / ");
                builder.append(weight).append("kg");
            }
            return builder.toString();
        }

        /**
         * Clamps the discount to 0..100 and rounds down through integer division: price 99 at
         * discount 85 gives 8415 / 100 = 84.
         */
        private static int calculateDiscountPrice(int price, int discount) {
            int safeDiscount = Math.max(0, Math.min(100, discount));
            return price * safeDiscount / 100;
        }

        /**
         * A non-positive time counts as expired; a time equal to the current millisecond is not
         * yet expired.
         */
        protected boolean isVipExpired(long vipExpireTime) {
            return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
        }

        /**
         * Adds "code=" with "&" or "?" depending on whether the URL already has a "?"; a null or
         * empty URL gives "".
         */
        protected String appendInviteCode(String originUrl, String inviteCode) {
            if (originUrl == null || originUrl.isEmpty()) return "";
            if (inviteCode == null || inviteCode.isEmpty()) return originUrl;
            return originUrl + (originUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
        }

        private int updatePraiseCount(int currentCount, boolean targetStatus) {
            if (targetStatus) return currentCount + 1;
            return Math.max(0, currentCount - 1);
        }

        /**
         * One or fewer images take 1 column, exactly 2 or 4 take 2, and 3 or any count of 5 or
         * more take 3.
         */
        private int calculateGridColumns(int imageCount) {
            if (imageCount <= 1) return 1;
            if (imageCount == 2 || imageCount == 4) return 2;
            return 3;
        }

        /**
         * Codes 1 to 5 map to bracketed labels; any other code, including 0 and negatives, gives
         * "".
         */
        protected String getMessageTypeLabel(int msgType) {
            switch (msgType) {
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
         * Skips null and blank entries, trims the rest, joins them with " | ", and stops once four
         * tags are kept.
         */
        private String joinProfileTags(String[] tags) {
            if (tags == null || tags.length == 0) return "";
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag == null || tag.trim().isEmpty()) continue;
                if (count > 0) builder.append(" | ");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
            return builder.toString();
        }

        protected boolean canLoadMore(int loadedCount, int totalCount) {
            return totalCount > 0 && loadedCount < totalCount;
        }
    }
