#!/usr/bin/env python3
"""A stand-in for the assistant's backend, speech and TTS services -- NOT the real service.

It lets the app's code run here: it answers the HTTP calls the app makes (accounts, config,
settings, NLP by the rules in nlp_rules.json, updates, logs), the streaming ASR WebSocket, the
non-streaming ASR upload and the TTS link with the audio behind it. It recognises no speech: ASR
answers with the transcript it is given (POST /__stub/transcript); the app's own network-diagnose clip
(res/raw/diagnose_audio_test.wav) it hears as DIAGNOSE_TEXT, as the real ASR hears that clip. Activation, key entry,
extension, the app-signature check and the device-permissions call are licence checks: this
stand-in always refuses them, and nothing in it can change that.

Admin endpoints (for tests): GET /__stub/logs[?path=log/action/v2] (every POST that arrived, and each
"EOS" the ASR WebSocket received, as path client/ws/speech with the audio bytes before it),
DELETE /__stub/logs, GET /__stub/state, POST /__stub/state (a JSON object whose keys replace those of
the state), POST /__stub/transcript (JSON {"text": ...} or the plain text).
POST /youtubei/v1/search stands for the video site's search API (the address a PlayVideoApp directive's
query_html names): the videos of STATE["videos"] whose titles hold every word of the body's "query".
GET /violations/lookup?registration_number=PLATE is the traffic-violation lookup page: an HTML table of
STATE["violations"][PLATE].
The speed-limit map: map/roads.osm is a small road map in OSM XML (roads with maxspeed tags). At start
the stand-in has GraphHopper's own import build its graph (MapGraphImport.java, run with --java and --classpath,
the app's class path), serves it zipped at GET /map/<md5>.zip and answers api/max-speed with the map's area
(its bounding box, and the box padded as the buffer) for a position inside it.
Standard library only: python3 stubs/backend/server.py [--port 18080] [--data DIR] [--java JAVA --classpath CP]
"""
import argparse, base64, copy, email.parser, email.policy, gzip, hashlib, html, io, json, os, re
import socket, ssl, struct, threading, time, uuid, zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PROPERTIES = os.path.join(HERE, "..", "..", "src", "main", "assets", "koin.properties")
DIAGNOSE_CLIP = os.path.join(HERE, "..", "..", "src", "main", "res", "raw", "diagnose_audio_test.wav")
DIAGNOSE_TEXT = "diagnose audio test"
# Fields the app's request interceptor adds to every form; they are not settings.
ADDED_FIELDS = {"os_version", "is_android_box", "device_type", "client_app_type", "installed_src",
                "firebase_analytic_id", "device_id", "timestamp", "hash", "sd_card_id", "device_model",
                "activate_source", "version_code", "media_player", "usb_state", "bluetooth_state", "dump"}
LOG_PATHS = {"log/action/v2", "log/heart_beat_by_device", "log/open_app", "log/map/direction",
             "log/music/duration", "log/android-dvd/system-log", "sendlog3",
             "api/android-dvd/update-traffic-violations"}

APPS = [
    {"category": "map", "name": "Google Maps", "package_name": "com.google.android.apps.maps"},
    {"category": "map", "name": "Waze", "package_name": "com.waze"},
    {"category": "youtube", "name": "YouTube", "package_name": "com.google.android.youtube"},
    {"category": "radio", "name": "TuneIn Radio", "package_name": "tunein.player"},
]

STATE = {  # what the app reads; writes from the app and POST /__stub/state change it
    "transcript": "",
    "client_configs": {"code": 0, "asr_retry": {"enabled": 1, "timeout": [3.0, 2.0]},
                       "slow_network": {"max_network_health_check_when_asr_fail": 15},
                       "nlu_retry": {"enabled": 0, "timeout": [3.0]}},
    # the app's remote config; vad_offline carries the on-device VAD's config file (the energy, speech and
    # silence limits the VAD stand-in reads) and its version, which the app writes to files/vad_config.json
    "dvd_setting": {"vad_offline": {"vad_on_device_model_config_version": "1", "vad_on_device_model_config":
                    json.dumps({"energy_threshold": 500, "min_speech_ms": 100, "min_silence_ms": 800})}},
    "settings": {"user_setting@zing_mp3_fullscreen_ui": False, "user_setting@control_panel_enabled": True,
                 "user_consent@agreed": False, "speed_limit_beta@available": False,
                 "speed_limit_beta@registered": False},
    "apps": APPS,
    "default_apps": [APPS[0], APPS[2], APPS[3]],
    "private_mode": False,
    "notifications": {"enable_speed_limit_notification": {
        "title": "Speed limit warning", "content": "Turn on the speed limit warning?",
        "positive_button_label": "Turn on", "negative_button_label": "Later",
        "positive_button_on_click_listener": {"action": "update-android-dvd-user-setting",
                                              # the speed-limit warning's user setting (the page's toggle reads it)
                                              "payload": {"speed_limit_beta@registered": True, "enable_max_speed": True}}}},
    "welcome": {"onboardMessages": [{"id": "welcome-1", "action": "SPEAK_ONLY", "priority": 1,
                                     "message": "Hello, I am ready.", "maxNumberOfTimes": -1,
                                     "audioLink": "welcome/welcome-1.mp3"}],
                "setupMessages": [], "version": 1},
    "guideline": [{"text": "Try: turn the volume up", "weight": 2}, {"text": "Try: navigate to the airport", "weight": 1}],
    # latest_version 0: no newer version; red_dot: the settings icon's badge (redDot iconType) sent with an offered one
    "update": {"latest_version": 0, "forced": False, "notify": True, "red_dot": "new"},
    "places": {"airport": {"lat": 21.2187, "lon": 105.8042, "name": "Airport", "fullAddress": "Airport"}},
    # the video site's videos (youtubei/v1/search); a live one carries the LIVE badge
    "videos": [{"id": "hnmtlive01", "title": "Ha Noi mua thu - truc tiep", "live": True},
               {"id": "hnmtvideo1", "title": "Ha Noi mua thu", "live": False}],
    "violations": {},  # plate -> [{dateTime, location, offence, amount, status}], what the lookup page shows
    "car_models": {"models": {}, "launchers": {}, "packages": {}, "system_properties": {},
                   "half_support": [], "is_android_box": []},
    "activation": {"activation_type": "TRIAL", "activation_count": 0},  # the refusal's form (check_activation)
    "device_limits": {},  # account id -> devices it may sign in on (register_user answers -14 past it)
}
LOCK = threading.Lock()
RECEIVED = []          # every POST that arrived: {"time", "path", "fields", "authorized"}
USERS = {}             # account id -> {"num", "token"}
TOKENS = {}            # access token -> account id
DEVICE_TOKENS = {}     # device token -> account id
DEVICES = {}          # account id -> device ids it signed in on
TTS_ITEMS = {}         # tts id -> text
DATA_DIR = None


def read_properties(path):
    props = {}
    if os.path.exists(path):
        for line in open(path, encoding="utf-8"):
            if "=" in line and not line.lstrip().startswith("#"):
                key, value = line.split("=", 1)
                props[key.strip()] = value.strip()
    return props


# ---- the speed-limit map: the road map's area and the graph GraphHopper's import builds from it ----
ROADS = os.path.join(HERE, "map", "roads.osm")
MAP = {"ready": threading.Event(), "area": None, "zip": None}  # area: the CacheArea json; zip: the graph
MAP_BUFFER = 0.005  # degrees the buffer box reaches beyond the map's bounding box


def build_map(java, classpath, work_dir):
    """Bounding box of the road map's nodes; the graph built by MapGraphImport, zipped as graph-cache/."""
    import subprocess, xml.etree.ElementTree as ET
    try:
        with open(ROADS, "rb") as f:
            osm = f.read()
        nodes = [(float(n.get("lat")), float(n.get("lon"))) for n in ET.fromstring(osm).iter("node")]
        key = hashlib.md5(osm).hexdigest()
        cached = os.path.join(work_dir, "graph-%s.zip" % key)
        if not os.path.exists(cached):
            out = os.path.join(work_dir, "graph-%s" % key)
            if os.path.isdir(out):
                for name in os.listdir(out):
                    os.remove(os.path.join(out, name))
            subprocess.run([java, "-Xmx256m", "-cp", classpath, "backend.MapGraphImport", ROADS, out],
                           check=True, stdout=subprocess.DEVNULL, timeout=300)
            buf = io.BytesIO()
            with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
                z.writestr("graph-cache/", b"")
                for name in sorted(os.listdir(out)):
                    z.write(os.path.join(out, name), "graph-cache/" + name)
            with open(cached + ".tmp", "wb") as f:
                f.write(buf.getvalue())
            os.replace(cached + ".tmp", cached)
        with open(cached, "rb") as f:
            data = f.read()
        lats, lons = [n[0] for n in nodes], [n[1] for n in nodes]
        MAP["zip"] = data
        MAP["area"] = {"minLat": min(lats), "minLon": min(lons), "maxLat": max(lats), "maxLon": max(lons),
                       "minBufferLat": min(lats) - MAP_BUFFER, "minBufferLon": min(lons) - MAP_BUFFER,
                       "maxBufferLat": max(lats) + MAP_BUFFER, "maxBufferLon": max(lons) + MAP_BUFFER,
                       "md5": hashlib.md5(data).hexdigest(), "version": key[:8]}
    except Exception as e:  # the area stays unserved; api/max-speed then answers as for a place off the map
        print("map graph not built: %r" % (e,), flush=True)
    finally:
        MAP["ready"].set()


def make_apk():
    """A small zip served as the update APK (no real app inside)."""
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w") as z:
        z.writestr(zipfile.ZipInfo("README.txt", (2024, 1, 1, 0, 0, 0)), "Update package of the backend stand-in.\n")
    return buf.getvalue()


APK = make_apk()
APK_MD5 = hashlib.md5(APK).hexdigest()  # the app compares the file's MD5 hex, ignoring case
# Packed-audio HLS segments of MPEG-1 Layer III frames (44.1 kHz, 128 kbit/s, mono) whose side
# information and main data are all zero, i.e. silence: ExoPlayer's HLS path plays .mp3 segments
# with its MP3 extractor. One frame is 417 bytes and 1152 samples (about 26 ms).
MP3_FRAME = b"\xff\xfb\x90\xc0" + bytes(413)
MP3_FRAME_SECONDS = 1152 / 44100


def tts_seconds(text):
    return max(0.5, 0.06 * len(text))


def record(path, fields, authorized):
    entry = {"time": time.time(), "path": path, "fields": fields, "authorized": authorized}
    with LOCK:
        RECEIVED.append(entry)
        if DATA_DIR:
            with open(os.path.join(DATA_DIR, "received.jsonl"), "a", encoding="utf-8") as f:
                f.write(json.dumps(entry, ensure_ascii=False) + "\n")


def parse_value(text):
    """A form value back to the JSON value it was written from ("50" -> 50, "true" -> True)."""
    try:
        return json.loads(text)
    except ValueError:
        return text


def substitute(value, groups):
    """Fills {name} / {n} in the rule's directive JSON from the regex match."""
    if isinstance(value, dict):
        return {k: substitute(v, groups) for k, v in value.items()}
    if isinstance(value, list):
        return [substitute(v, groups) for v in value]
    if isinstance(value, str):
        whole = re.fullmatch(r"\{(\w+)\}", value)
        if whole and re.fullmatch(r"-?\d+", groups.get(whole.group(1)) or ""):
            return int(groups[whole.group(1)])
        return re.sub(r"\{(\w+)\}", lambda m: groups.get(m.group(1), m.group(0)) or "", value)
    return value


def nlp(text, base="", fields=None):
    with open(os.path.join(HERE, "nlp_rules.json"), encoding="utf-8") as f:
        rules = json.load(f)["rules"]
    try:  # the app posts the event as JSON: {"event": "MessageInput", "payload": {"message": text}}
        text = json.loads(text)["payload"]["message"]
    except (ValueError, KeyError, TypeError):
        pass
    for rule in rules:
        m = re.search(rule["pattern"], text.strip(), re.IGNORECASE)
        if m and not (fields or {}).get(rule.get("unless_field", "")):
            groups = {str(i): g for i, g in enumerate([m.group(0)] + list(m.groups()))}
            groups.update({k: v for k, v in m.groupdict().items()})
            groups.setdefault("base", base)
            for k, v in (fields or {}).items():
                groups.setdefault(k, v)
            directives = substitute(copy.deepcopy(rule["directives"]), groups)
            for d in directives:
                d.setdefault("action_id", uuid.uuid4().hex)
                d.setdefault("required", [])
            return directives
    return []


def asr_reply(req_id, text, final, status=0):
    return json.dumps({"status": status, "id": req_id,
                       "result": {"hypotheses": [{"transcript_normed": text}], "final": final}})


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        pass

    # ---- plumbing ----
    def send_body(self, body, ctype="application/json; charset=utf-8", status=200):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False)
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def read_fields(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if self.headers.get("Content-Encoding") == "gzip":
            body = gzip.decompress(body)
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("multipart/"):
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
            fields = {}
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                data = part.get_payload(decode=True) or b""
                if part.get_filename():
                    fields[name] = {"filename": part.get_filename(), "size": len(data),
                                    "md5": hashlib.md5(data).hexdigest()}
                    if part.get_filename().endswith(".zip"):  # what an uploaded archive holds: each entry's size
                        with zipfile.ZipFile(io.BytesIO(data)) as archive:
                            fields[name]["entries"] = {e.filename: e.file_size for e in archive.infolist()}
                else:
                    text = data.decode("utf-8", "replace")
                    if part.get_content_type() == "application/json":
                        try:
                            text = json.loads(text)
                        except ValueError:
                            pass
                    fields[name] = text
            return fields
        if ctype.startswith("application/json"):
            return json.loads(body or b"{}")
        return dict(parse_qsl(body.decode("utf-8"), keep_blank_values=True))

    def account(self):
        """The account id of the access token in Authorization (any scheme word before it)."""
        words = (self.headers.get("Authorization") or "").split()
        return TOKENS.get(words[-1]) if words else None

    def base(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1:18080") + "/"

    # ---- GET: downloads, audio, admin, and the ASR WebSocket ----
    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path.strip("/")
        if self.headers.get("Upgrade", "").lower() == "websocket" and path == "client/ws/speech":
            return self.websocket_asr()
        if path == "__stub/logs":
            want = dict(parse_qsl(url.query)).get("path", "").strip("/")
            with LOCK:
                logs = [e for e in RECEIVED if not want or e["path"] == want]
            return self.send_body({"logs": logs})
        if path == "__stub/state":
            with LOCK:
                return self.send_body(STATE)
        if path == "car/models":
            return self.send_body({"code": 0, "data": STATE["car_models"]})
        if path == "violations/lookup":  # the traffic-violation lookup page: one table row per violation
            plate = dict(parse_qsl(url.query)).get("registration_number", "")
            with LOCK:
                found = list(STATE["violations"].get(plate, []))
            rows = "".join("<tr>" + "".join("<td>%s</td>" % html.escape(str(v.get(k, ""))) for k in
                                            ("dateTime", "location", "offence", "amount", "status")) + "</tr>" for v in found)
            return self.send_body("<html><body><h1>%s</h1><table><tr><th>Time</th><th>Place</th><th>Offence</th>"
                                  "<th>Amount</th><th>Status</th></tr>%s</table></body></html>"
                                  % (html.escape(plate), rows), "text/html; charset=utf-8")
        if path.startswith("map/") and path.endswith(".zip") and MAP["area"] and path == "map/%s.zip" % MAP["area"]["md5"]:
            return self.send_body(MAP["zip"], "application/zip")
        if path.startswith("apk/") and path.endswith(".apk"):
            if STATE["update"].get("apk_missing"):  # a download that fails
                return self.send_body({"code": 404, "message": "apk not served"}, status=404)
            return self.send_body(APK, "application/vnd.android.package-archive")
        m = re.fullmatch(r"welcome/([\w.-]+)\.mp3", path)
        if m:
            return self.welcome_audio(m.group(1))
        m = re.fullmatch(r"tts/hls/(\w+)\.(m3u8|mp3)", path)
        if m and m.group(1) in TTS_ITEMS:
            frames = int(tts_seconds(TTS_ITEMS[m.group(1)]) / MP3_FRAME_SECONDS) + 1
            if m.group(2) == "mp3":
                return self.send_body(MP3_FRAME * frames, "audio/mpeg")
            seconds = frames * MP3_FRAME_SECONDS
            playlist = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:%d\n#EXT-X-MEDIA-SEQUENCE:0\n"
                        "#EXTINF:%.3f,\n%stts/hls/%s.mp3\n#EXT-X-ENDLIST\n"
                        % (int(seconds) + 1, seconds, self.base(), m.group(1)))
            return self.send_body(playlist, "application/vnd.apple.mpegurl")
        self.send_body({"code": 404, "message": "not served by the stand-in"}, status=404)

    # ---- HEAD: the reachability check of the diagnose screen ----
    def do_HEAD(self):
        self.send_response(200 if urlsplit(self.path).path.strip("/") == "" else 404)
        self.send_header("Content-Length", "0")
        self.end_headers()

    def do_DELETE(self):
        if urlsplit(self.path).path.strip("/") == "__stub/logs":
            with LOCK:
                RECEIVED.clear()
            return self.send_body({"code": 0})
        self.send_body({"code": 404}, status=404)

    # ---- POST: the app's API ----
    def do_POST(self):
        path = urlsplit(self.path).path.strip("/")
        if path == "__stub/transcript":
            body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
            try:
                body = json.loads(body)["text"]
            except (ValueError, KeyError, TypeError):
                pass
            with LOCK:
                STATE["transcript"] = body
            return self.send_body({"code": 0, "transcript": body})
        fields = self.read_fields()
        if path == "__stub/state":
            with LOCK:
                STATE.update(fields)
            return self.send_body({"code": 0})
        user = self.account()
        record(path, fields, user is not None)
        handler = ROUTES.get(path)
        if handler is None:
            return self.send_body({"code": 404, "message": "not served by the stand-in"}, status=404)
        reply = handler(self, fields, user)
        if isinstance(reply, tuple):
            return self.send_body(reply[1], status=reply[0])
        self.send_body(reply)

    # ---- accounts ----
    def register(self, account_id):
        with LOCK:
            user = USERS.setdefault(account_id, {"num": len(USERS) + 1})
            user["token"] = uuid.uuid4().hex
            TOKENS[user["token"]] = account_id
        # Activation is required and never active: a licence check, always refused here.
        return {"code": 0, "user_id": account_id, "token": user["token"], "limit": 0,
                "activation_required": True, "activation_active": False,
                "activation_info": {"expired_time": 0}}

    def register_user(self, f, user):
        account_id, device = f.get("user_id") or "", f.get("device_id") or ""
        with LOCK:  # STATE["device_limits"]: account id -> how many devices it may sign in on
            limit = STATE.get("device_limits", {}).get(account_id)
            devices = DEVICES.setdefault(account_id, set())
            if limit is not None and device not in devices and len(devices) >= limit:
                return {"code": -14, "user_id": account_id, "limit": limit}
            devices.add(device)
        return self.register(account_id)

    def zalo_profile(self, f, user):
        """The sign-in's profile call (kiki_profile_url): the OAuth code the sign-in SDK stand-in gave
        carries the account and the PKCE challenge, which the code_verifier must match."""
        try:
            code = f.get("oauth_code") or ""
            account_id, name, challenge = base64.urlsafe_b64decode(code + "=" * (-len(code) % 4)).decode().split("\n")
        except ValueError:
            return {"error": -1, "message": "unknown oauth code"}
        digest = base64.urlsafe_b64encode(hashlib.sha256((f.get("code_verifier") or "").encode()).digest())
        if digest.decode().rstrip("=") != challenge:
            return {"error": -2, "message": "code_verifier does not match the code challenge"}
        return {"error": 0, "data": {"id": account_id, "name": name}}

    def register_anonymous(self, f, user):
        return self.register("guest-" + uuid.uuid4().hex[:8])

    def request_device(self, f, user):
        if user is None:
            return 401, {"code": -10, "message": "unknown token"}
        device_token = uuid.uuid4().hex
        with LOCK:
            DEVICE_TOKENS[device_token] = user
        return {"device_token": device_token, "user_id": USERS[user]["num"], "type": "device"}

    def check_login(self, f, user):
        if user is None or DEVICE_TOKENS.get(f.get("device_token")) != user:
            return {"code": -10}
        return {"code": 0, "id": USERS[user]["num"]}

    def logout(self, f, user):
        if user is None:
            return 401, {"code": -10, "message": "unknown token"}
        with LOCK:
            for table in (TOKENS, DEVICE_TOKENS):
                for key in [k for k, v in table.items() if v == user]:
                    del table[key]
        return {"code": 0}

    # ---- licence checks: always refused ----
    def check_activation(self, f, user):
        # Always expired (refused). STATE["activation"] only picks the form of the refusal the app
        # handles: never activated (count 0), an expired key (USER_INPUT, count > 0) or an expired
        # trial (TRIAL, count > 0).
        form = STATE.get("activation", {})
        return {"code": 0, "data": {"is_expired": True,
                                    "activation_type": "USER_INPUT" if form.get("activation_type") == "USER_INPUT" else "TRIAL",
                                    "activation_count": int(form.get("activation_count") or 0)}}

    def input_activation_key(self, f, user):
        return {"code": -103}  # every key is refused as not valid

    def extend_activation(self, f, user):
        return {"code": -1}

    def verify_signature(self, f, user):
        return {"code": 0, "data": False}

    def device_permissions(self, f, user):
        return {"code": 0, "data": {"permissions": []}}

    # ---- config and settings ----
    def settings_reply(self):
        return {"code": 0, "data": {"setting": STATE["settings"]}}

    def update_settings(self, f, user):
        try:
            new = json.loads(f["setting"])  # one "setting" field holding a JSON object
        except (KeyError, ValueError):
            new = {k: parse_value(v) for k, v in f.items() if k not in ADDED_FIELDS}  # or a field each
        with LOCK:
            STATE["settings"].update(new)
        return self.settings_reply()

    def register_default_apps(self, f, user):
        chosen = json.loads(f.get("config") or "[]")
        with LOCK:
            for item in chosen:
                app = next((a for a in STATE["apps"] if a["category"] == item.get("category")
                            and a["name"] == item.get("name")), item)
                STATE["default_apps"] = [a for a in STATE["default_apps"]
                                         if a["category"] != app["category"]] + [app]
        return {"code": 0}

    def private_mode(self, f, user):
        if "option" in f:
            with LOCK:
                STATE["private_mode"] = f["option"] == "true"
        return {"code": 0, "option": STATE["private_mode"]}

    def notification(self, f, user):
        data = STATE["notifications"].get(f.get("notification_id"))
        return {"code": 0, "data": data} if data else {"code": 1, "message": "no such notification"}

    def welcome(self, f, user):
        now = int(time.time() * 1000)
        data = copy.deepcopy(STATE["welcome"])
        for m in data.get("onboardMessages", []) + data.get("setupMessages", []):
            if m.get("audioLink") and "://" not in m["audioLink"]:  # served here: welcome/<id>.mp3
                m["audioLink"] = self.base() + m["audioLink"]
        return {"code": 0, "data": data, "periodUpdate": -1, "lastUpdated": now, "serverTimeInMilli": now}

    def welcome_audio(self, message_id):
        """The recorded greeting of a rule's message: silent MP3 frames as long as its text."""
        with LOCK:
            found = [m for key in ("onboardMessages", "setupMessages") for m in STATE["welcome"].get(key, [])
                     if m.get("id") == message_id]
        if not found:
            return self.send_body({"code": 404, "message": "no such welcome message"}, status=404)
        frames = int(tts_seconds(found[0].get("message", "")) / MP3_FRAME_SECONDS) + 1
        return self.send_body(MP3_FRAME * frames, "audio/mpeg")

    # ---- updates ----
    def check_for_update(self, f, user):
        upd, version = STATE["update"], int(f.get("version") or 0)
        newer = upd["latest_version"] > version
        data = {"required": upd["forced"], "backgroundDownload": False,
                "versionInfo": {"dialogId": upd["latest_version"], "title": "New version" if newer else "This version",
                                "content": "A new version is available." if newer else "No newer version.",
                                "primaryButton": "Update", "secondaryButton": "Later"}}
        if newer:
            data["apk"] = {"version": upd["latest_version"], "deviceType": "ANDROID_CAR_HEAD",
                           "url": "%sapk/update-%d.apk" % (self.base(), upd["latest_version"]),
                           "md5": APK_MD5,
                           "apkVersionInfo": {"title": "New version", "content": "Bug fixes."}}
            data["dialogSetting"] = {"title": "New version", "content": "Update now?", "notificationSpeech": ""}
            if upd.get("red_dot"):
                data["redDot"] = {"iconType": upd["red_dot"]}
        return {"code": 0, "data": data}

    # ---- maps ----
    def youtube_search(self, f, user):
        """The video site's search API: each video of STATE["videos"] whose title holds every word of the
        query, in order, as a videoRenderer; a live one with the LIVE badge."""
        words = str(f.get("query") or "").lower().split()
        live = [{"metadataBadgeRenderer": {"style": "BADGE_STYLE_TYPE_LIVE_NOW", "label": "LIVE"}}]
        return {"contents": [{"videoRenderer": {"videoId": v["id"], "title": {"runs": [{"text": v["title"]}]},
                                                "badges": live if v["live"] else []}}
                             for v in STATE["videos"] if words and all(w in v["title"].lower().split() for w in words)]}

    def search_location(self, f, user):
        words = " ".join(str(v).lower() for k, v in f.items() if k not in ADDED_FIELDS)
        for name, place in STATE["places"].items():
            if name.lower() in words:
                return {"code": 0, "data": place}
        return {"code": 1, "message": "place not found"}

    def max_speed(self, f, user):
        # The app's lookup client (GraphHopperService) posts lat and lon; a place inside the road map's
        # buffer box gets the map's area and its graph's link.
        MAP["ready"].wait(300)
        area = MAP["area"]
        try:
            lat, lon = float(f.get("lat")), float(f.get("lon"))
        except (TypeError, ValueError):
            return {"code": 2, "message": "lat and lon wanted"}
        if not area or not (area["minBufferLat"] <= lat <= area["maxBufferLat"]
                            and area["minBufferLon"] <= lon <= area["maxBufferLon"]):
            return {"code": 1, "message": "no map area here"}
        return {"code": 0, "data": dict(area, url=self.base() + "map/%s.zip" % area["md5"])}

    # ---- NLP and logs ----
    def event(self, f, user):
        if "log" in f:  # an action log posted to the same path
            return {"code": 0}
        if user is None:
            return 401, {"code": -10, "message": "unknown token"}
        reply = {"code": 0, "directives": nlp(f.get("event", ""), self.base(), f), "log_request_id": uuid.uuid4().hex,
                 "session_key": f.get("session_key") or uuid.uuid4().hex}
        if f.get("asr"):
            reply["asr"] = f["asr"]
        return reply

    def stored(self, f, user):
        return {"code": 0}

    # ---- speech ----
    def tts(self, f, user):
        props = read_properties(PROPERTIES)
        signed = {k: f.get(k, "null") for k in ("input", "apikey", "encodeType", "speakerId", "appSrc", "isAndroidBox")}
        text = "".join(k + "=" + signed[k] for k in sorted(signed)) + props.get("kiki_tts_secret_key", "")
        if f.get("sig") != hashlib.md5(text.encode("utf-8")).hexdigest() or \
                f.get("apikey") != props.get("kiki_tts_api_key"):
            return {"error_code": 401, "data": {"url": "", "retry": 0, "timeoutMilSecs": 0, "requestId": 0}}
        tts_id = uuid.uuid4().hex
        with LOCK:
            TTS_ITEMS[tts_id] = f.get("input", "")
        return {"error_code": 0, "data": {"url": "%stts/hls/%s.m3u8" % (self.base(), tts_id), "retry": 2,
                                          "timeoutMilSecs": 3000, "requestId": int(time.time() * 1000)}}

    def asr_file(self, f, user):
        heard = isinstance(f.get("file"), dict) and f["file"]["size"] > 0
        text = STATE["transcript"] if heard else ""
        return {"status": 0 if text else 1, "id": uuid.uuid4().hex,
                "data": {"hypothesis": [{"transcriptNorm": text}], "isFinal": True}}

    def websocket_asr(self):
        """Streaming ASR: binary PCM frames until the binary "EOS" frame; JSON text replies."""
        key = self.headers.get("Sec-WebSocket-Key", "")
        accept = base64.b64encode(hashlib.sha1((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").encode()).digest())
        self.send_response(101, "Switching Protocols")
        self.send_header("Upgrade", "websocket")
        self.send_header("Connection", "Upgrade")
        self.send_header("Sec-WebSocket-Accept", accept.decode())
        self.end_headers()
        self.close_connection = True
        req_id, received, partials = uuid.uuid4().hex, 0, 0
        transcript = STATE["transcript"]
        with open(DIAGNOSE_CLIP, "rb") as clip:
            diagnose_clip, audio = clip.read()[44:], bytearray()  # the app sends it without its WAV header
        self.connection.settimeout(60)
        try:
            while True:
                opcode, payload = self.ws_read()
                if opcode == 8:  # close
                    return self.ws_send(8, payload[:2])
                if opcode == 9:  # ping
                    self.ws_send(10, payload)
                elif payload == b"EOS":
                    record("client/ws/speech", {"eos": True, "audio_bytes": received}, True)
                    if received and transcript:
                        self.ws_send(1, asr_reply(req_id, transcript, True).encode())
                    elif audio == diagnose_clip:
                        self.ws_send(1, asr_reply(req_id, DIAGNOSE_TEXT, True).encode())
                    else:  # no audio or nothing to say: nothing recognised
                        self.ws_send(1, asr_reply(req_id, "", True, -4004).encode())
                elif opcode == 2:
                    received += len(payload)
                    if len(audio) <= len(diagnose_clip):
                        audio += payload
                    if received // 16000 > partials:  # a partial for each half second of audio
                        partials = received // 16000
                        words = transcript.split()
                        self.ws_send(1, asr_reply(req_id, " ".join(words[:partials]), False).encode())
        except (OSError, ConnectionError):
            return

    def ws_read(self):
        message, opcode = b"", None
        while True:
            head = self.rfile.read(2)
            if len(head) < 2:
                raise ConnectionError("closed")
            fin, op, length = head[0] & 0x80, head[0] & 0x0F, head[1] & 0x7F
            if length == 126:
                length = struct.unpack(">H", self.rfile.read(2))[0]
            elif length == 127:
                length = struct.unpack(">Q", self.rfile.read(8))[0]
            mask = self.rfile.read(4) if head[1] & 0x80 else b"\0\0\0\0"
            data = bytes(b ^ mask[i % 4] for i, b in enumerate(self.rfile.read(length)))
            if op >= 8:  # control frames may come between fragments
                return op, data
            opcode = opcode or op
            message += data
            if fin:
                return opcode, message

    def ws_send(self, opcode, data):
        n = len(data)
        head = bytes([0x80 | opcode]) + (bytes([n]) if n < 126 else
                                         struct.pack(">BH", 126, n) if n < 65536 else struct.pack(">BQ", 127, n))
        self.wfile.write(head + data)
        self.wfile.flush()


H = Handler
ROUTES = {
    "api/register_user": H.register_user, "api/register_anonymous_zalo_user": H.register_anonymous,
    "api/check_register_anonymous_zalo_user": lambda h, f, u: {"code": 0},
    "api/request_device": H.request_device, "api/check-login": H.check_login, "api/logout": H.logout,
    "api/check-activation": H.check_activation, "api/input-activation-key": H.input_activation_key,
    "api/extend-activation": H.extend_activation, "api/verify_app_signature": H.verify_signature,
    "api/android-dvd/get-device-permissions": H.device_permissions,
    "api/get_client_configs": lambda h, f, u: STATE["client_configs"],
    "api/get-android-dvd-setting": lambda h, f, u: {"code": 0, "data": STATE["dvd_setting"]},
    "api/get-android-dvd-user-setting": lambda h, f, u: h.settings_reply(),
    "api/update-android-dvd-user-setting": H.update_settings,
    "api/config/get_default_apps": lambda h, f, u: {"code": 0, "apps": STATE["default_apps"]},
    "api/config/get_apps": lambda h, f, u: {"code": 0, "apps": STATE["apps"]},
    "api/config/register_default_apps": H.register_default_apps,
    "api/save_option_private_mode": H.private_mode, "api/get_option_private_mode": H.private_mode,
    "api/check_setting_anonymous_zalo_user": lambda h, f, u: {"code": 0},
    "api/android-dvd/get-android-dvd-notification": H.notification,
    "api/welcome_message": H.welcome,
    "api/ui_guideline/config": lambda h, f, u: {"code": 0, "data": STATE["guideline"]},
    "api/android-dvd/check-for-update": H.check_for_update,
    "api/android-dvd/search-location": H.search_location, "api/max-speed": H.max_speed,
    "api/zalo_profile": H.zalo_profile,
    "api/event": H.event, "tts/stream": H.tts, "asr/file": H.asr_file,
    "youtubei/v1/search": H.youtube_search,
}
ROUTES.update({p: H.stored for p in LOG_PATHS})


class StandInServer(ThreadingHTTPServer):
    """HTTP, and HTTPS on the same port: the app turns every TTS link into https (mapToTTSLinkObject).
    The certificate is a self-signed one for 127.0.0.1 (standin-cert.pem); the tests trust it through
    standin-trust.p12 (pom.xml, surefire)."""
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(os.path.join(HERE, "standin-cert.pem"), os.path.join(HERE, "standin-key.pem"))

    def finish_request(self, request, client_address):
        try:
            if request.recv(1, socket.MSG_PEEK) == b"\x16":  # a TLS ClientHello
                request = self.tls.wrap_socket(request, server_side=True)
        except (OSError, ssl.SSLError):
            return
        try:
            super().finish_request(request, client_address)
        finally:
            request.close()


def main():
    global DATA_DIR
    parser = argparse.ArgumentParser(description="Backend stand-in (not the real service)")
    parser.add_argument("--port", type=int, default=18080)
    parser.add_argument("--data", help="also append every POST that arrived to DIR/received.jsonl")
    parser.add_argument("--transcript", default="", help="what the ASR answers when it gets audio")
    parser.add_argument("--java", default="java", help="the java that runs MapGraphImport")
    parser.add_argument("--classpath", help="class path with backend.MapGraphImport and GraphHopper (no map without it)")
    args = parser.parse_args()
    STATE["transcript"] = args.transcript
    if args.data:
        os.makedirs(args.data, exist_ok=True)
        DATA_DIR = args.data
    if args.classpath:
        import tempfile
        work_dir = os.path.join(args.data, "map") if args.data else tempfile.mkdtemp(prefix="standin-map-")
        os.makedirs(work_dir, exist_ok=True)
        threading.Thread(target=build_map, args=(args.java, args.classpath, work_dir), daemon=True).start()
    else:
        MAP["ready"].set()
    server = StandInServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print("backend stand-in on http(s)://127.0.0.1:%d/" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
