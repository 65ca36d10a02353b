// The free map of the home screen. The app calls the window.*MelsaLix functions and
// posicionChofer; the page answers through driverapp:// links (ChoferWebViewClient).
(function () {
  var estado = { pos: null, oferta: null, punto: null, gasolineras: [], aportados: [], alertas: [],
                 demanda: [], capas: {}, pin: false, turno: false, base: null };
  function lista(v) { return Array.isArray(v) ? v : (v && Array.isArray(v.lugares) ? v.lugares : []); }
  function latLng(o) {
    if (Array.isArray(o)) return o.length >= 2 ? [o[0], o[1]] : null;
    return o && o.lat != null && o.lng != null ? [o.lat, o.lng] : null;
  }
  function aviso(t) {
    var a = document.getElementById('aviso');
    a.textContent = t || ''; a.style.display = t ? 'block' : 'none';
  }
  Lienzo.capa(function () {
    if (estado.base) Lienzo.linea([[estado.base[1], estado.base[0]], [estado.base[1], estado.base[2]],
        [estado.base[3], estado.base[2]], [estado.base[3], estado.base[0]], [estado.base[1], estado.base[0]]], '#4a6075');
    estado.demanda.forEach(function (z) { var p = latLng(z); if (p) Lienzo.punto(p[0], p[1], 'rgba(255,87,34,.35)', 24); });
    estado.alertas.forEach(function (a) { Lienzo.punto(a.lat, a.lng, '#f44336', 7); });
    if (estado.capas.gasolineras) estado.gasolineras.forEach(function (s) { var p = latLng(s); if (p) Lienzo.punto(p[0], p[1], '#2196f3', 6); });
    estado.aportados.forEach(function (s) { var p = latLng(s); if (p) Lienzo.punto(p[0], p[1], '#9c27b0', 6); });
    if (estado.punto) Lienzo.punto(estado.punto[0], estado.punto[1], '#ffc107', 8);
    if (estado.oferta) {
      var o = latLng(estado.oferta.origen || estado.oferta);
      if (o && estado.pos) Lienzo.linea([estado.pos, o], '#ffc107');
      if (o) Lienzo.punto(o[0], o[1], '#4caf50', 9);
    }
    if (estado.pos) Lienzo.punto(estado.pos[0], estado.pos[1], estado.turno ? '#4caf50' : '#ffffff', 8);
  });
  function baseDe(lat, lng) {
    fetch('/mapa-local/base-en/' + lat.toFixed(5) + ',' + lng.toFixed(5)).then(function (r) { return r.ok ? r.json() : null; })
      .then(function (j) { return j ? fetch('/mapa-local/' + j.prov + '/mapa') : null; })
      .then(function (r) { return r && r.ok ? r.json() : null; })
      .then(function (m) { if (m && m.bbox) { estado.base = m.bbox; Lienzo.dibujar(); } })
      .catch(function () {});
  }
  window.posicionChofer = function (lat, lng, viejo, precision, aproximada) {
    var primera = !estado.pos;
    estado.pos = [lat, lng];
    if (primera) { Lienzo.centrar(lat, lng); baseDe(lat, lng); } else Lienzo.dibujar();
  };
  window.ofertaMelsaLix = function (o) { estado.oferta = o; Lienzo.dibujar(); };
  window.puntoTrabajoMelsaLix = function (p) { estado.punto = latLng(p); Lienzo.dibujar(); };
  window.gasolinerasMelsaLix = function (l) { estado.gasolineras = lista(l); Lienzo.dibujar(); };
  window.aportadosMelsaLix = function (l) { estado.aportados = lista(l); Lienzo.dibujar(); };
  window.alertasMelsaLix = function (l) { estado.alertas = lista(l); Lienzo.dibujar(); };
  window.demandaMelsaLix = function (l) { estado.demanda = lista(l); Lienzo.dibujar(); };
  window.capasMelsaLix = function (c) { estado.capas = c || {}; Lienzo.dibujar(); };
  window.prioridadMelsaLix = function (p) {};
  window.turnoMelsaLix = function (t) { estado.turno = t; Lienzo.dibujar(); };
  window.pinMelsaLix = function (on) {
    estado.pin = on;
    aviso(on ? 'Toca el mapa donde está el lugar. Toca aquí para cancelar.' : '');
  };
  window.vistaAhoraMelsaLix = function () {
    var c = Lienzo.centro();
    Lienzo.abrir('driverapp://vista?lat=' + c[0].toFixed(6) + '&lng=' + c[1].toFixed(6) + '&z=' + Lienzo.zoom());
  };
  window.eleccionMelsaLix = function (i) {};
  function cerca(lista, p, px) {
    var hallado = null;
    lista.forEach(function (s) {
      var q = latLng(s); if (!q) return;
      var a = Lienzo.aPantalla(q[0], q[1]);
      if (Math.abs(a[0] - px[0]) < 16 && Math.abs(a[1] - px[1]) < 16) hallado = s;
    });
    return hallado;
  }
  Lienzo.alTocar = function (p, px) {
    if (estado.pin) {
      Lienzo.abrir('driverapp://lugar-pin?lat=' + p[0].toFixed(6) + '&lng=' + p[1].toFixed(6));
      return;
    }
    var s = estado.capas.gasolineras ? cerca(estado.gasolineras, p, px) : null;
    if (s) { Lienzo.abrir('driverapp://gasolinera?i=' + (s.id != null ? s.id : s.i)); return; }
    var a = cerca(estado.aportados, p, px);
    if (a) { var q = latLng(a); Lienzo.abrir('driverapp://aportado?i=' + a.id + '&lat=' + q[0] + '&lng=' + q[1]); return; }
    Lienzo.abrir('driverapp://ir-hasta-aqui?lat=' + p[0].toFixed(6) + '&lng=' + p[1].toFixed(6));
  };
  document.getElementById('aviso').onclick = function () { if (estado.pin) Lienzo.abrir('driverapp://lugar-pin?cancel=1'); };
  document.getElementById('lugar').onclick = function () { Lienzo.abrir('driverapp://agregar-lugar'); };
  document.getElementById('mas').onclick = function () { Lienzo.zoomEn(1); };
  document.getElementById('menos').onclick = function () { Lienzo.zoomEn(-1); };
  document.getElementById('centrar').onclick = function () { if (estado.pos) Lienzo.centrar(estado.pos[0], estado.pos[1]); };
  Lienzo.dibujar();
})();
