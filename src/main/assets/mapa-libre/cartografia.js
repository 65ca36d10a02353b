// A plain map on a canvas, shared by the app's map pages: points in lat/lng drawn around a centre,
// a drag moves it, the +/- buttons zoom. Pages add their layers with Lienzo.capa(fn).
var Lienzo = (function () {
  var c = document.getElementById('lienzo'), g = c.getContext('2d');
  var centro = [23.1136, -82.3666], zoom = 13, capas = [], toque = null;
  function escala() { return 256 * Math.pow(2, zoom) / 360; }
  function aPantalla(lat, lng) {
    var k = escala();
    return [c.width / 2 + (lng - centro[1]) * k, c.height / 2 - (lat - centro[0]) * k];
  }
  function aMapa(x, y) {
    var k = escala();
    return [centro[0] - (y - c.height / 2) / k, centro[1] + (x - c.width / 2) / k];
  }
  function dibujar() {
    c.width = window.innerWidth; c.height = window.innerHeight;
    g.fillStyle = '#22313F'; g.fillRect(0, 0, c.width, c.height);
    capas.forEach(function (f) { f(g); });
  }
  function punto(lat, lng, color, r) {
    var p = aPantalla(lat, lng);
    g.fillStyle = color; g.beginPath(); g.arc(p[0], p[1], r || 6, 0, 2 * Math.PI); g.fill();
    return p;
  }
  function linea(puntos, color) {
    g.strokeStyle = color; g.lineWidth = 4; g.beginPath();
    puntos.forEach(function (q, i) { var p = aPantalla(q[0], q[1]); if (i) g.lineTo(p[0], p[1]); else g.moveTo(p[0], p[1]); });
    g.stroke();
  }
  c.addEventListener('pointerdown', function (e) { toque = [e.clientX, e.clientY, e.clientX, e.clientY]; });
  c.addEventListener('pointermove', function (e) {
    if (!toque) return;
    var a = aMapa(toque[2], toque[3]), b = aMapa(e.clientX, e.clientY);
    centro = [centro[0] + a[0] - b[0], centro[1] + a[1] - b[1]];
    toque[2] = e.clientX; toque[3] = e.clientY; dibujar();
  });
  c.addEventListener('pointerup', function (e) {
    var t = toque; toque = null;
    if (t && Math.abs(e.clientX - t[0]) + Math.abs(e.clientY - t[1]) < 10 && Lienzo.alTocar) {
      Lienzo.alTocar(aMapa(e.clientX, e.clientY), [e.clientX, e.clientY]);
    }
  });
  window.addEventListener('resize', dibujar);
  function zoomEn(d) { zoom = Math.max(5, Math.min(18, zoom + d)); dibujar(); }
  return {
    capa: function (f) { capas.push(f); }, dibujar: dibujar, punto: punto, linea: linea,
    aPantalla: aPantalla, zoomEn: zoomEn,
    centrar: function (lat, lng) { centro = [lat, lng]; dibujar(); },
    centro: function () { return centro; }, zoom: function () { return zoom; },
    abrir: function (url) { window.location.href = url; }
  };
})();
