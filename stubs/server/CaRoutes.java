/*
 * Part of the backend stand-in (see StubServer): the doctors' CA certificates — lookup by ID-card
 * number, seal, signing password, password-free signing — and data signing, which marks the case
 * record, prescriptions or requests it names as signed.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CaRoutes {

    static void register(StubServer s) {
        s.route("cadoctorgetByUser", CaRoutes::cadoctorgetByUser);
        s.route("sealadd", c -> seal(c, false));
        s.route("sealupdate", c -> seal(c, true));
        s.route("capasswordcheck", c -> {
            checkPassword(c, cert(c));
            return null;
        });
        s.route("setNoSecret", CaRoutes::setNoSecret);
        s.route("caupdatePassword", CaRoutes::caupdatePassword);
        s.route("datasign", CaRoutes::datasign);
    }

    static Object cadoctorgetByUser(Call c) {
        JsonObject cert = c.store.find("cacerts", "userCode", c.need("userCode"));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (cert != null && c.uid().equals(Store.text(cert, "uid"))) {
            reply.put("certSubjectId", Store.text(cert, "certSubjectId"));
            reply.put("signNoSecret", Store.text(cert, "signNoSecret"));
            reply.put("sealInfo", Store.text(cert, "sealInfo"));
        }
        return reply;
    }

    /**
     * The caller's own certificate named in the body.
     */
    static JsonObject cert(Call c) {
        JsonObject cert = c.store.find("cacerts", "certSubjectId", c.need("certSubjectId"));
        if (cert == null || !c.uid().equals(Store.text(cert, "uid"))) {
            throw ApiError.bad("证书不存在");
        }
        return cert;
    }

    static void checkPassword(Call c, JsonObject cert) {
        if (!Store.text(cert, "password").equals(c.str("password"))) {
            throw new ApiError(3001, "签名密码错误");
        }
    }

    static boolean hasSeal(JsonObject cert) {
        return !Store.blank(Store.text(cert, "sealInfo"));
    }

    static Object seal(Call c, boolean update) {
        JsonObject cert = cert(c);
        String sealInfo = c.need("sealInfo");
        if (update != hasSeal(cert)) {
            throw ApiError.bad(update ? "尚未设置签章" : "签章已存在");
        }
        cert.addProperty("sealInfo", sealInfo);
        return null;
    }

    static Object setNoSecret(Call c) {
        JsonObject cert = cert(c);
        checkPassword(c, cert);
        String flag = c.need("signNoSecret");
        if (!flag.equals("0") && !flag.equals("1")) {
            throw ApiError.bad("signNoSecret 错误");
        }
        cert.addProperty("signNoSecret", flag);
        return null;
    }

    static Object caupdatePassword(Call c) {
        JsonObject cert = cert(c);
        if (!Store.text(cert, "password").equals(c.str("oldPassword"))) {
            throw new ApiError(3001, "签名密码错误");
        }
        String password = c.need("newPassword");
        if (!password.matches("\\d{6}")) {
            throw ApiError.bad("密码须为 6 位数字");
        }
        cert.addProperty("password", password);
        return null;
    }

    /**
     * type 1 signs the case record (diagnosisId); 2 the prescriptions or exam/lab requests (and
     * their case record); 3 the pharmacist's audit of prescriptions. A seal is needed, and the
     * password unless the certificate signs password-free.
     */
    static Object datasign(Call c) {
        JsonObject cert = cert(c);
        if (!hasSeal(cert)) {
            throw ApiError.bad("未设置签章");
        }
        if (!"1".equals(Store.text(cert, "signNoSecret"))) {
            checkPassword(c, cert);
        }
        String type = c.need("type");
        String diagnosisId = c.str("diagnosisId");
        List<String> ids = PrescribeRoutes.ids(c, "recipeMasterIds", "prescriptionMasterIds");
        if (type.equals("1") || (type.equals("2") && !Store.blank(diagnosisId))) {
            JsonObject record = c.store.find("diagnosisrecs", "id", diagnosisId);
            if (record == null) {
                throw ApiError.bad("病历不存在");
            }
            record.addProperty("caSigned", "1");
        }
        if (type.equals("2") || type.equals("3")) {
            if (ids.isEmpty()) {
                throw ApiError.bad("缺少签名数据");
            }
            for (String id : ids) {
                JsonObject row = c.store.find("prescriptions", "id", id);
                if (row == null && type.equals("2")) {
                    row = c.store.find("jcjy", "id", id);
                }
                if (row == null) {
                    throw ApiError.bad("签名数据不存在");
                }
                row.addProperty(type.equals("2") ? "caSigned" : "checkCaSigned", "1");
            }
        } else if (!type.equals("1")) {
            throw ApiError.bad("type 错误");
        }
        String signTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject signature = new JsonObject();
        signature.addProperty("certSubjectId", Store.text(cert, "certSubjectId"));
        signature.addProperty("type", type);
        signature.addProperty("targets", diagnosisId + ids);
        signature.addProperty("signTime", signTime);
        signature.addProperty("signValue", sha256(Store.text(cert, "certSubjectId") + type + diagnosisId + ids + signTime));
        c.store.insert("signatures", signature);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("signValue", Store.text(signature, "signValue"));
        reply.put("signTime", signTime);
        return reply;
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
