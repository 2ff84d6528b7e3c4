/* Page side of the app's JS bridge (DroidGap): PhoneGap.exec(success, fail, service, action, args)
   calls window.myInterfaceName.exec; the app answers with PhoneGap.callbackSuccess/callbackError. */
(function () {
  var callbacks = {}, seq = 0;
  window.PhoneGap = {
    exec: function (success, fail, service, action, args) {
      var id = service + (seq++);
      callbacks[id] = {success: success, fail: fail};
      if (window.myInterfaceName && window.myInterfaceName.exec) {
        window.myInterfaceName.exec(service, action, JSON.stringify(args || []), id);
      }
      return id;
    },
    callbackSuccess: function (id, r) { finish(id, r, 'success'); },
    callbackError: function (id, r) { finish(id, r, 'fail'); }
  };
  function finish(id, r, kind) {
    var c = callbacks[id];
    if (!c) return;
    if (!r.keepCallback) delete callbacks[id];
    if (kind === 'fail' && c.fail) c.fail(r.message);
    else if (r.status === 1 && c.success) c.success(r.message);
  }
  function json(s) { try { return JSON.parse(s); } catch (e) { return {}; } }
  window.H5 = {
    json: json,
    show: function (id, text) { var el = document.getElementById(id); if (el) el.textContent = text; },
    /* logged-in user's data from the Token plugin */
    token: function (cb) { PhoneGap.exec(function (m) { cb(json(m)); }, null, 'Token', 'getToken', []); },
    app: function (type, message, params) { PhoneGap.exec(null, null, 'App', 'app', [{type: type, message: message || '', params: params || {}}]); },
    skip: function (pageType, jumpType, url, title) { PhoneGap.exec(null, null, 'SkipApp', 'startSkipApp', [{title: title || '', pageType: pageType, jumpType: jumpType, url: url || '', params: {}}]); }
  };
  document.addEventListener('DOMContentLoaded', function () {
    /* data-url holds a page-relative link: make it absolute for sharing */
    var u = document.getElementById('data-url');
    if (u) u.setAttribute('data', encodeURIComponent(new URL(decodeURIComponent(u.getAttribute('data')), location.href).href));
    /* native → page messages (PluginCommon keeps this callback) */
    PhoneGap.exec(function (m) { H5.show('native-msg', '来自应用：' + m); }, null, 'PluginCommon', 'register', []);
  });
})();
