// The trip's map: origin (o), destination (d), the stops (p, "lat,lng;lat,lng") from the query
// and the written stops from the hash ("#paradas=" JSON of {txt, lat, lng}).
(function () {
  var q = new URLSearchParams(location.search);
  function par(t) { var v = (t || '').split(',').map(Number); return v.length == 2 && !isNaN(v[0]) && !isNaN(v[1]) ? v : null; }
  var o = par(q.get('o')), d = par(q.get('d'));
  var paradas = (q.get('p') || '').split(';').map(par).filter(Boolean);
  var escritas = [];
  var h = location.hash.indexOf('#paradas=') == 0 ? location.hash.substring(9) : null;
  if (h) { try { escritas = JSON.parse(decodeURIComponent(h)); } catch (e) {} }
  var pos = null;
  Lienzo.capa(function () {
    var ruta = [o].concat(paradas, [d]).filter(Boolean);
    if (ruta.length > 1) Lienzo.linea(ruta, '#ffc107');
    paradas.forEach(function (p) { Lienzo.punto(p[0], p[1], '#ff9800', 6); });
    if (o) Lienzo.punto(o[0], o[1], '#4caf50', 9);
    if (d) Lienzo.punto(d[0], d[1], q.get('r') == '0' ? '#4caf50' : '#f44336', 9);
    if (pos) Lienzo.punto(pos[0], pos[1], '#ffffff', 7);
  });
  var lista = escritas.filter(function (p) { return p.txt; }).map(function (p) { return p.txt; });
  if (lista.length) {
    var a = document.getElementById('aviso');
    a.textContent = lista.join(' → '); a.style.display = 'block';
  }
  window.posicionChofer = function (lat, lng) { pos = [lat, lng]; Lienzo.dibujar(); };
  document.getElementById('mas').onclick = function () { Lienzo.zoomEn(1); };
  document.getElementById('menos').onclick = function () { Lienzo.zoomEn(-1); };
  document.getElementById('centrar').onclick = function () { var c = pos || o || d; if (c) Lienzo.centrar(c[0], c[1]); };
  var c = o || d;
  if (c) Lienzo.centrar(c[0], c[1]); else Lienzo.dibujar();
})();
